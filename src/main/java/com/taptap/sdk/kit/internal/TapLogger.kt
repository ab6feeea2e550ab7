/*
 * Writes to android.util.Log.
 */
package com.taptap.sdk.kit.internal

import android.util.Log

object TapLogger {

    @JvmStatic
    fun logd(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }

    @JvmStatic
    fun logi(tag: String, message: String?) {
        Log.i(tag, message ?: "")
    }

    @JvmStatic
    @JvmOverloads
    fun loge(tag: String, message: String? = null, throwable: Throwable? = null) {
        // With no message, the throwable's message is used, or an empty string if both are null,
        // so Log never gets null text.
        Log.e(tag, message ?: throwable?.message ?: "", throwable)
    }

    @JvmStatic
    fun loge(tag: String, error: Throwable) {
        loge(tag, null, error)
    }
}
