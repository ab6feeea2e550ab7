package com.bytedance.game.showmaker.impl.core.applog

import android.content.Context
import com.bytedance.game.showmaker.api.core.model.IIndieCallback
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.ss.android.common.applog.AppLog

/**
 * Waits, off the caller's thread, for the app log's device id and hands it to the callback.
 */
object AppLogInitializer {
    fun init(context: Context, callback: IIndieCallback<String>) {
        ThreadPoolHelper.executor.execute {
            try {
                // Blocks a pool thread until the device is set up. The callback runs on that pool
                // thread, not the main one.
                AppLog.tryWaitDeviceInit()
                val did = AppLog.getServerDeviceId()
                if (did.isNullOrEmpty()) {
                    callback.onFailed(-1, "no device id")
                } else {
                    callback.onSuccess(did)
                }
            } catch (e: Throwable) {
                // The message may be null.
                callback.onFailed(-1, e.message)
            }
        }
    }
}
