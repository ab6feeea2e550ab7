/*
 * Stand-in for the JS bridge library's logger (com.bytedance.sdk.bridge.BridgeLogger), outside
 * code: writes to Android's log.
 */
package com.bytedance.sdk.bridge

import android.util.Log

object BridgeLogger {
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
