/*
 * Passes remote configuration updates on: each onUpdate reads the JSON object cached under the
 * constructor's key and gives it to MakerSettingsManager, with an empty object standing in when
 * none exists.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.game.showmaker.lib.common.MakerSettingsManager
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener

import org.json.JSONObject

class ScreenRecordConfigListener(private val key: String) : IRemoteConfigListener {
    override fun onUpdate() {
        try {
            val settings = ModuleManager.getService(ICacheService::class.java)?.optJsonObject(key) ?: JSONObject()
            MakerSettingsManager.onSettingsUpdated(settings)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            // This runs in finally, so the monitor switch is set even after a failed update, and a
            // missing value gives true.
            AppHelper.instance.setMonitorDomainSwitch(ModuleManager.getService(ICacheService::class.java)?.optBoolean("monitor_domain_switch", true) ?: true)
        }
    }
}
