/*
 * The device id is a random id kept in the app's preferences.
 */
package com.taptap.sdk.kit.internal.identifier

import android.content.Context
import java.util.UUID

object TapIdentifierUtil {

    @JvmStatic
    fun getDeviceId(context: Context): String {
        val prefs = context.getSharedPreferences("tap_identifier", Context.MODE_PRIVATE)
        // Once stored, the same id comes back on every call until the app's data is cleared.
        prefs.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("device_id", id).apply()
        return id
    }
}
