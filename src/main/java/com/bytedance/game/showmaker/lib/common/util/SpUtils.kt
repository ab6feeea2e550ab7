package com.bytedance.game.showmaker.lib.common.util

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.game.showmaker.lib.common.helper.AppHelper

/**
 * The maker SDK's stored values, in the app's "showmaker_sp" preferences. Without an app context
 * (before init) nothing is read or written.
 */
object SpUtils {
    private const val SP_NAME = "showmaker_sp"

    private fun prefs(): SharedPreferences? =
        AppHelper.MakerRuntimeConfig.getAppContext()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: String?) {
        // apply() writes in the background; a null value removes the key.
        prefs()?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun <T> get(key: String, clazz: Class<T>): T? {
        // getAll() returns values as stored; one of another type than clazz gives null instead of
        // a ClassCastException.
        val value = prefs()?.all?.get(key) ?: return null
        return if (clazz.isInstance(value)) clazz.cast(value) else null
    }
}
