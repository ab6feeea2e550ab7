package com.bytedance.ttgame.module.screenrecord.log

import timber.log.Timber

/**
 * The replay engine's debug log: each line names the thread it was written on.
 */
class ThreadAwareDebugTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Timber calls this on the thread that logs, so currentThread names the writer.
        super.log(priority, tag, "[${Thread.currentThread().name}] $message", t)
    }
}
