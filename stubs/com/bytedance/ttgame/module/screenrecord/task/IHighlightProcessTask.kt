package com.bytedance.ttgame.module.screenrecord.task

import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig

// Stand-in (this package holds no file of the first commit) for the replay engine's highlight task
// type: a processing job with its config and key-moment json, as the video server calls use it.

abstract class IHighlightProcessTask(taskId: String, processType: Int, val mProcessConfig: ProcessConfig) :
    IProcessTask(taskId, processType) {

    /** The game's key moments of the record (the config's info json). */
    val mCpJson: String
        get() = mProcessConfig.infoJson

    /** Status of the first monitor event of a step: 0 on a first run, 1 on a resumed one. */
    @Volatile
    var mGpmBeginEventStatus = 0

    @get:JvmName("taskIdValue")
    val taskId: String
        get() = mTaskId

    fun getTaskId(): String = mTaskId

    /** A step's monitor event with the upload's figures (size, uploader version, slices, speed). */
    fun debugProcessMonitor(
        event: String,
        status: Int,
        resultCode: Number?,
        processType: Int?,
        totalSize: Long?,
        version: Int?,
        sliceNum: Int?,
        limitSpeed: Long?,
        duration: Long,
        extra: String = "",
        socketNum: Int? = null,
        optimize: Int? = null,
        wpInterfaceVersion: Int? = null
    ) {
        Util.debugProcessMonitor(
            event, status, processType ?: mProcessType, resultCode ?: 0, mPauseTimes, mRetryTimes, mTaskId,
            duration, totalSize, version, sliceNum, limitSpeed, extra, socketNum, optimize, wpInterfaceVersion
        )
    }
}
