package com.bytedance.ttgame.module.screenrecord

/**
 * A processing job of the replay engine: its id, whether it runs, is paused or deleted, and the
 * last stage it finished, so that a resumed job skips the finished stages.
 */
abstract class IProcessTask(val mTaskId: String, val mProcessType: Int) : IProcessMonitor {

    /** Stages in the order they run. */
    enum class TaskHighlightProcessStatus {
        IDLE,
        CUT_LIST,
        MUX_LIST,
        CONCAT
    }

    enum class TaskStatus {
        PROCESS,
        CLICK_PAUSE,
        CLICK_DELETE
    }

    @Volatile
    var mTaskStatus = TaskStatus.PROCESS

    @Volatile
    var mTaskHighlightStatus = TaskHighlightProcessStatus.IDLE

    var mPauseTimes = 0
    var mRetryTimes = 0

    override fun debugProcessMonitor(event: String, status: Int, resultCode: Int, duration: Long, detail: String) {
        Util.debugProcessMonitor(
            event, status, mProcessType, resultCode, mPauseTimes, mRetryTimes, mTaskId,
            duration, extra = detail
        )
    }
}
