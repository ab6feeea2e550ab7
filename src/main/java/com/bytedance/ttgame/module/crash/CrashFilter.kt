package com.bytedance.ttgame.module.crash

import com.bytedance.crash.ICrashFilter

/**
 * The SDK reports every Java crash that has a throwable.
 */
class CrashFilter : ICrashFilter {
    /**
     * Returning false drops the crash, so a Java crash without a throwable is never reported.
     */
    override fun onJavaCrashFilter(throwable: Throwable?, thread: Thread?): Boolean {
        return throwable != null
    }
}
