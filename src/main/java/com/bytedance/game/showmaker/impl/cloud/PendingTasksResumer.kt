/*
 * Lets PendingTaskScheduler.schedule run on a worker thread through ThreadPoolHelper.
 */
package com.bytedance.game.showmaker.impl.cloud

internal object PendingTasksResumer : Runnable {

    override fun run() {
        PendingTaskScheduler.instance.schedule()
    }

}
