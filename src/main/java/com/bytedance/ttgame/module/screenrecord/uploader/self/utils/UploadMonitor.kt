/*
 * Reports the life of one self upload as analytics events through ReplayManager.monitorEvent: a
 * start event, then any API errors or exceptions, then a final result. Every event carries the
 * upload type, file size and slice size given at construction, plus a per-instance counter drawn
 * from a process-wide sequence, so events from one upload can be grouped. monitorStart records the
 * start time that later events subtract to give a duration, so it needs to run first.
 */
package com.bytedance.ttgame.module.screenrecord.uploader.self.utils

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject

class UploadMonitor(
    private val uploadType: Int,
    private val fileSize: Long,
    private val sliceSize: Int?
) {
    companion object {
        private const val MONITOR_SELF_UPLOAD_START = "gsdk_replay_self_upload_start"
        private const val MONITOR_SELF_UPLOAD_RESULT = "gsdk_replay_self_upload_result"
        private const val MONITOR_SELF_UPLOAD_API_ERROR = "gsdk_replay_self_upload_api_error"
        private const val MONITOR_SELF_UPLOAD_EXCEPTION = "gsdk_replay_self_upload_exception"
        /**
         * Shared by all instances in the process; AtomicInteger keeps the numbering unique when
         * monitors are built on different threads.
         */
        private var sUploadCounter = AtomicInteger(0)
    }

    /**
     * Stays 0 until monitorStart runs; the duration fields of every other event subtract this
     * value.
     */
    private var startTimeMs = 0L
    /**
     * Taken once at construction, so the first monitor gets 1, the second 2, and so on.
     */
    private val uploadCounter = sUploadCounter.incrementAndGet()

    fun monitorStart() {
        startTimeMs = System.currentTimeMillis()
        ReplayManager.monitorEvent(
            MONITOR_SELF_UPLOAD_START,
            JSONObject().apply {
                put("upload_type", uploadType)
            },
            JSONObject().apply {
                put("file_size", fileSize)
                // A null sliceSize leaves this key out, since org.json's put removes a key given a
                // null value.
                put("slice_size", sliceSize)
            },
            JSONObject().apply {
                put("upload_count", uploadCounter)
            }
        )
    }

    fun monitorResult(
        errorCode: Long = 0,
        errorMsg: String,
        stage: Int,
        objectId: String,
        uploadId: String
    ) {
        ReplayManager.monitorEvent(
            MONITOR_SELF_UPLOAD_RESULT,
            JSONObject().apply {
                // Flattens the code to a success flag: errorCode 0 gives "0", and any other value,
                // such as 500, gives "1".
                put("upload_result", if (0L == errorCode) "0" else "1")
                put("upload_type", uploadType)
                put("error_code", errorCode)
                put("error_msg", errorMsg)
                put("stage", stage)
            },
            JSONObject().apply {
                // Elapsed milliseconds since monitorStart; for example, a start at 10000 and a
                // result at 12500 gives 2500.
                put("duration", System.currentTimeMillis() - startTimeMs)
                put("file_size", fileSize)
                put("slice_size", sliceSize)
            },
            JSONObject().apply {
                put("upload_counter", uploadCounter)
                put("upload_id", uploadId)
                put("object_id", objectId)
            }
        )
    }

    fun monitorApiError(
        errorCode: Int,
        errorMessage: String?,
        apiName: String,
        uploadProgress: Float = 0f,
        sliceNum: Int = 0
    ) {
        ReplayManager.monitorEvent(
            MONITOR_SELF_UPLOAD_API_ERROR,
            JSONObject().apply {
                put("upload_type", uploadType)
                put("api_name", apiName)
                put("error_code", errorCode)
            },
            JSONObject().apply {
                put("duration", System.currentTimeMillis() - startTimeMs)
                put("file_size", fileSize)
                put("slice_size", sliceSize)
                // uploadProgress and sliceNum default to 0 when the caller has no slice context.
                put("upload_progress", uploadProgress)
            },
            JSONObject().apply {
                put("upload_counter", uploadCounter)
                put("error_message", errorMessage)
                put("slice_num", sliceNum)
            }
        )
    }

    fun monitorException(
        uploadStage: Int,
        e: Exception,
        uploadProgress: Float = 0f,
        sliceNum: Int = 0
    ) {
        ReplayManager.monitorEvent(
            MONITOR_SELF_UPLOAD_EXCEPTION,
            JSONObject().apply {
                put("upload_type", uploadType)
                put("upload_stage", uploadStage)
                put("exception_type", e.javaClass.name)
                // A null message drops this key.
                put("exception_message", e.message)
            },
            JSONObject().apply {
                put("duration", System.currentTimeMillis() - startTimeMs)
                put("file_size", fileSize)
                put("slice_size", sliceSize)
                put("upload_progress", uploadProgress)
            },
            JSONObject().apply {
                put("upload_counter", uploadCounter)
                put("slice_num", sliceNum)
            }
        )
    }
}
