package com.bytedance.ttgame.module.screenrecord

/**
 * A processing job of the replay engine: its id, whether it runs, is paused or deleted, and the
 * last stage it finished, so that a resumed job skips the finished stages.
 */
abstract class IProcessTask(val mTaskId: String, val mProcessType: Int) : IProcessMonitor {

    /**
     * Stages in the order they run: the simple jobs' (cut, mux, concat), then the highlight
     * jobs' (mux, key moments, cut and mux of the clips, upload, server or local editing, save).
     */
    enum class TaskHighlightProcessStatus {
        /**
         * Keep entries in run order, because the list is read as the sequence of stages.
         */
        IDLE,
        CUT_LIST,
        MUX_LIST,
        CONCAT,
        MUX,
        REQUEST_KEY_MOMENT,
        HL_CUT_LIST,
        HL_MUX_LIST,
        CUT,
        UPLOAD_FRAGMENTS,
        NOTIFY_SERVER_PROCESS_VIDEOS,
        LOOP_QUERY,
        DOWNLOAD_LOCAL_EDITOR_RES,
        LOCAL_EDITOR,
        UPLOAD_VIDEOS,
        SYNC_LOCAL_VIDEO,
        SUCCESS
    }

    enum class TaskStatus {
        PROCESS,
        CLICK_PAUSE,
        CLICK_DELETE
    }

    /**
     * Volatile so that a pause or delete set from another thread is seen by the running job.
     */
    @Volatile
    var mTaskStatus = TaskStatus.PROCESS

    @Volatile
    var mTaskHighlightStatus = TaskHighlightProcessStatus.IDLE

    /** Ties the job's logs and server requests together. */
    @Volatile
    var mReplayTraceId = ""

    /** Reports the job's steps (key moments, uploads, server processing) to the app log. */
    val mProcessTracker: ProcessTracker by lazy { ProcessTracker(this) }

    /**
     * These are plain fields, used here only as values passed into the monitor reports.
     */
    var mPauseTimes = 0
    var mRetryTimes = 0

    /**
     * Every step report carries the task's id, type, pause count and retry count.
     */
    override fun debugProcessMonitor(event: String, status: Int, resultCode: Int, duration: Long, detail: String) {
        Util.debugProcessMonitor(
            event, status, mProcessType, resultCode, mPauseTimes, mRetryTimes, mTaskId,
            duration, extra = detail
        )
    }
}
