/*
 * Reads the cached JSON settings entry named gsdk_rn_core and exposes one flag from it. The flag
 * falls back to false when the cache service, the entry or the key is missing.
 */
package com.bytedance.ttgame.module.rn.utils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService

import org.json.JSONObject

object RNCoreSettings {

    private const val SETTINGS_NAME = "gsdk_rn_core"

    fun isAtLeastMemoryStrategyEnable(): Boolean {
        return getSettings().opt("enable_at_least_memory_strategy", false)
    }

    private fun getSettings(): JSONObject? {
        val settings =
            (ModuleManager.getService(ICacheService::class.java) as ICacheService?)?.optString(
                SETTINGS_NAME,
                ""
            )
        // A non-empty value that is not valid JSON makes the JSONObject constructor throw
        // JSONException.
        return if (!settings.isNullOrEmpty()) JSONObject(settings) else null
    }

    // Unchecked cast: a stored value of another type fails at the caller
    @Suppress("UNCHECKED_CAST")
    private fun <R> JSONObject?.opt(key: String?, default: R): R {
        val opt = if (this != null && key != null) opt(key) else null
        return (opt as R?) ?: default
    }
}
