/*
 * Sends upload events to Monitor: a start event, a result event, API errors and exceptions. Each
 * event is tagged with the upload type, file size and slice size given at construction. Each
 * instance takes a sequence number from a counter shared by every instance, and all its events
 * carry that number. monitorStart should run first, because it records the start time that the
 * other methods subtract to get duration. Without it, startTimeMs stays 0 and duration equals the
 * current epoch time in milliseconds.
 */
package com.bytedance.game.showmaker.lib.upload.self

import com.bytedance.game.showmaker.lib.common.monitor.Monitor

import java.util.concurrent.atomic.AtomicInteger

class SelfUploadMonitor(
    private val uploadType: Int,
    private val fileSize: Long,
    private val sliceSize: Int?,
) {

    companion object {
        private const val MONITOR_SELF_UPLOAD_START = "gsdk_replay_self_upload_start"
        private const val MONITOR_SELF_UPLOAD_RESULT = "gsdk_replay_self_upload_result"
        private const val MONITOR_SELF_UPLOAD_EXCEPTION = "gsdk_replay_self_upload_exception"
        private const val MONITOR_SELF_UPLOAD_API_ERROR = "gsdk_replay_self_upload_api_error"
        /**
         * Incremented once per construction, so the first monitor gets 1. Being atomic, instances
         * built at the same time still get distinct numbers, and nothing here resets the counter.
         */
        private var sUploadCounter = AtomicInteger(0)
    }

    private val uploadCounter = sUploadCounter.incrementAndGet()
    private var startTimeMs: Long = 0

    fun monitorStart() {
        // Every later event measures its duration from this moment, and calling monitorStart again
        // restarts that clock.
        startTimeMs = System.currentTimeMillis()
        Monitor.eventFactory.newEvent(MONITOR_SELF_UPLOAD_START).apply {
            putBase(
                linkedMapOf(
                    "upload_type" to uploadType
                )
            )
            // sliceSize is nullable and is placed in the map unchanged.
            putMetrics(
                linkedMapOf(
                    "file_size" to fileSize,
                    "slice_size" to sliceSize
                )
            )
            putExtra(
                linkedMapOf(
                    "upload_count" to uploadCounter
                )
            )
            send()
        }
    }

    /**
     * 上传结果（上传阶段）监控
     */
    fun monitorResult(
        errorCode: Long = 0,
        errorMsg: String,
        stage: Int,
        objectId: String,
        uploadId: String
    ) {
        // errorCode 0 marks success and makes upload_result "0"; any other code, including a
        // negative one, gives "1". errorCode has a default, but errorMsg after it has none, so
        // callers must use named arguments to omit errorCode.
        Monitor.eventFactory.newEvent(MONITOR_SELF_UPLOAD_RESULT).apply {
            putBase(
                linkedMapOf(
                    "upload_result" to if (errorCode == 0L) "0" else "1", // 0-成功；1-失败
                    "upload_type" to uploadType,
                    "error_code" to errorCode,
                    "error_msg" to errorMsg,
                    "stage" to stage
                )
            )
            // Duration is milliseconds since monitorStart; for example, a start at 1000 and a
            // result at 4500 gives 3500.
            putMetrics(
                linkedMapOf(
                    "duration" to (System.currentTimeMillis() - startTimeMs),
                    "file_size" to fileSize,
                    "slice_size" to sliceSize
                )
            )
            putExtra(
                linkedMapOf(
                    "upload_counter" to uploadCounter,
                    "upload_id" to uploadId,
                    "object_id" to objectId
                )
            )
            send()
        }
    }

    /**
     * api报错监控
     */
    fun monitorApiError(
        errorCode: Int,
        errorMsg: String?,
        apiName: String,
        uploadProgress: Float = 0f,
        sliceNum: Int = 0
    ) {
        // errorMsg may be null and is put into extra as it is. uploadProgress and sliceNum fall
        // back to 0 when the caller omits them.
        Monitor.eventFactory.newEvent(MONITOR_SELF_UPLOAD_API_ERROR).apply {
            putBase(
                linkedMapOf(
                    "upload_type" to uploadType,
                    "api_name" to apiName, // 接口名称
                    "error_code" to errorCode, // 错误码
                )
            )
            putMetrics(
                linkedMapOf(
                    "duration" to (System.currentTimeMillis() - startTimeMs),
                    "file_size" to fileSize,
                    "slice_size" to sliceSize,
                    "upload_progress" to uploadProgress
                )
            )
            putExtra(
                linkedMapOf(
                    "upload_counter" to uploadCounter,
                    "error_message" to errorMsg,
                    "slice_num" to sliceNum,
                )
            )
            send()
        }
    }

    /**
     * 业务异常监控
     */
    fun monitorException(
        stage: Int,
        e: Throwable,
        uploadProgress: Float = 0f,
        sliceNum: Int = 0
    ) {
        // Only the thrown object's own class name and message are reported, not its cause. The
        // message may be null.
        Monitor.eventFactory.newEvent(MONITOR_SELF_UPLOAD_EXCEPTION).apply {
            putBase(
                linkedMapOf(
                    "upload_type" to uploadType,
                    "upload_stage" to stage,
                    "exception_type" to e.javaClass.name,
                    "exception_message" to e.message
                )
            )
            putMetrics(
                linkedMapOf(
                    "duration" to (System.currentTimeMillis() - startTimeMs),
                    "file_size" to fileSize,
                    "slice_size" to sliceSize,
                    "upload_progress" to uploadProgress
                )
            )
            putExtra(
                linkedMapOf(
                    "upload_counter" to uploadCounter,
                    "slice_num" to sliceNum,
                )
            )
            send()
        }
    }
}
