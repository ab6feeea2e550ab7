/*
 * Reports telemetry for one replay or screen-record task through two channels on ReplayManager:
 * named logs via sendLog (the tea functions) and monitor events via monitorEvent. Each instance
 * wraps one IProcessTask and reads its process type, pause and retry counts, task id and trace id
 * at the moment each event is built. Stage methods come in Start and End pairs. Start stores the
 * current time in that stage's field and reports status 0. End subtracts that field and reports
 * status 2 with a result code and duration. Most monitor events go through a SlardarEventReducer
 * filter; pictureUploadResult does not.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import org.json.JSONObject
import timber.log.Timber

/**
 * Keeps no task state of its own beyond start timestamps, so counters such as pause and retry
 * times are whatever the task holds when an event is sent.
 */
class ProcessTracker(private val task: IProcessTask) {

    companion object {
        const val HL_RECORD_TYPE_SYSTEM = "system"
        const val HL_RECORD_TYPE_UILEN = "ulien"

        const val HL_MATERIAL_TYPE_VIDEO = "video"
        const val HL_MATERIAL_TYPE_PICTURE = "picture"

        /**
         * The record events default error_code to HL_RESULT_ERROR, so a caller that omits
         * errorCode sends "0", the same string as a failed result.
         */
        const val HL_RESULT_SUCCESS = "1"
        const val HL_RESULT_ERROR = "0"

        /**
         * Builds a new object on every call, so callers can add keys without affecting other
         * events. With no inner config, server_id becomes the string "null" through Kotlin's
         * nullable toString. role_id is passed as null, and org.json's put with a null value
         * removes the key instead of storing it.
         */
        private fun teaCommonParams(): JSONObject {
            return JSONObject().apply {
                put("sdk_type", "gsdk")
                put("target_app_id", "YOUR_TARGET_APP_ID")
                put(
                    "server_id",
                    ReplayManager.getInnerConfig()?.serverId.toString()
                )
                put(
                    "role_id",
                    ReplayManager.getInnerConfig()?.roleId
                )
            }
        }

        /**
         * Lives in the companion and uses no task fields, so it can be called before any
         * ProcessTracker exists.
         */
        fun teaHLRecordStart(recordType: String, errorCode: String = HL_RESULT_ERROR) {
            ReplayManager.sendLog("hl_record_start", teaCommonParams().apply {
                put("record_type", recordType)
                put("error_code", errorCode)
            })
            Timber.tag("screenrecord-debug")
                .d("teaHLRecordStart() called with: recordType = $recordType, errorCode = $errorCode")
        }

        fun teaHLRecordEnd(recordType: String, result: String, errorCode: String = HL_RESULT_ERROR) {
            ReplayManager.sendLog("hl_record_end", teaCommonParams().apply {
                put("record_type", recordType)
                put("result", result)
                put("error_code", errorCode)
            })
            Timber.tag("screenrecord-debug")
                .d("teaHLRecordEnd() called with: recordType = $recordType, result = $result, errorCode = $errorCode")
        }

        fun teaHLPermissionPopShow() {
            ReplayManager.sendLog("hl_permission_pop_show", teaCommonParams())
            Timber.tag("screenrecord-debug")
                .d("teaHLPermissionPopShow() called")
        }

        fun teaHLPermissionPopResult(result: String) {
            ReplayManager.sendLog("hl_permission_pop_result", teaCommonParams().apply {
                put("result", result)
            })
            Timber.tag("screenrecord-debug")
                .d("teaHLPermissionPopResult() called with: result = $result")
        }

        /**
         * Only the alias id marks the start; pairing with teaHLVideoDownloadResult is left to the
         * caller, as nothing here stores a start time.
         */
        fun teaHLVideoDownloadStart(aliasId: String) {
            ReplayManager.sendLog("hl_video_download_start", teaCommonParams().apply {
                put("alias_id", aliasId)
            })
            Timber.tag("screenrecord-debug")
                .d("teaHLVideoDownloadStart() called with: aliasId = $aliasId")
        }

        /**
         * duration is supplied by the caller and sent unchanged; nothing here measures it.
         */
        fun teaHLVideoDownloadResult(aliasId: String, result: String, duration: Long, errorCode: String) {
            ReplayManager.sendLog("hl_video_download_result", teaCommonParams().apply {
                put("alias_id", aliasId)
                put("result", result)
                put("duration", duration)
                put("error_code", errorCode)
            })
            Timber.tag("screenrecord-debug")
                .d("teaHLVideoDownloadResult() called with: result = $result, duration = $duration, errorCode = $errorCode, aliasId = $aliasId")
        }
    }

    /**
     * Each stage has its own start field, so stages may overlap without overwriting each other's
     * timing. All start at 0, so an End called without its Start reports a duration equal to the
     * whole current epoch time in milliseconds.
     */
    private var mCheckStartTime = 0L
    private var mCheckCollectionStartTime = 0L
    private var mCheckPictureStartTime = 0L

    private var mCutStartTime = 0L
    private var mConcatStartTime = 0L
    private var mUploadStartTime = 0L

    private var mProcessStartTime = 0L
    private var mTotalStartTime = 0L

    private var mMixStartTime = 0L
    private var mDownloadStartTime = 0L

    /**
     * Status 0 is used for stage starts and 2 for stage ends. result_code is written only when
     * code is non-null; every End method passes a reason code, so End events always carry it,
     * defaulting to 0.
     */
    private fun commonCategory(
        event: String,
        status: Int,
        code: Int? = null
    ): JSONObject {
        return JSONObject().apply {
            put("event_name", event)
            put("status", status)
            put("process_type", task.mProcessType)
            if (code != null) {
                put("result_code", code)
            }
        }
    }

    /**
     * Start events call this without a duration, so their metric holds only the pause and retry
     * counts.
     */
    private fun commonMetric(
        duration: Long? = null
    ): JSONObject {
        return JSONObject().apply {
            put("pause_times", task.mPauseTimes)
            put("retry_times", task.mRetryTimes)
            duration?.let {
                put("duration", it)
            }
        }
    }

    /**
     * extra_info is always present, as an empty string when no error or extra text is given, so
     * reports keep a fixed set of keys.
     */
    private fun commonExtra(
        extraInfo: String? = null
    ): JSONObject {
        return JSONObject().apply {
            put("extra_info", extraInfo ?: "")
            put("round_id", task.mTaskId)
            put("replay_trace_id", task.mReplayTraceId)
        }
    }

    /**
     * Reads event name, status, result code and process type back out of the category object to
     * query the filter. Start events have no result_code key, so optInt reads it as 0. Events the
     * filter rejects are only logged at debug level and never sent.
     */
    private fun onMonitorEvent(category: JSONObject, metric: JSONObject, logExtr: JSONObject) {
        val eventName = category.optString("event_name")
        val status = category.optInt("status")
        val resultCode = category.optInt("result_code")
        val processType = category.optInt("process_type")
        var eventFilter = SlardarEventReducer
            .getEventFilter("gsdk_replay_process_info", eventName)
        val allow = eventFilter.shouldReport(status, resultCode, processType)
        if (allow) {
            Timber.tag("screenrecord-debug")
                .d("onMonitorEvent: category = $category, metric = $metric, logExtr = $logExtr")
            ReplayManager.monitorEvent(
                "gsdk_replay_process_info",
                category,
                metric,
                logExtr
            )
        } else {
            Timber.tag("screenrecord-debug").d("not allow to report $eventName")
        }
    }

    fun checkStart() {
        mCheckStartTime = System.currentTimeMillis()
        // Duration is left out here because the stage has only just begun.
        onMonitorEvent(commonCategory("check", 0), commonMetric(), commonExtra())
    }

    /**
     * Adds a 1/0 result flag on top of the reason code, so a check can fail with reason 0. The
     * error's toString text goes into extra_info.
     */
    fun checkEnd(result: Boolean, reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mCheckStartTime
        onMonitorEvent(
            commonCategory("check", 2, reasonCode)
                .apply { put("result", if (result) 1 else 0) },
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    /**
     * Same pattern as checkStart but with its own start field, so a collection check can run
     * inside a general check.
     */
    fun checkCollectionStart() {
        mCheckCollectionStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("check_collection", 0), commonMetric(), commonExtra())
    }

    fun checkCollectionEnd(result: Boolean, reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mCheckCollectionStartTime
        onMonitorEvent(
            commonCategory("check_collection", 2, reasonCode)
                .apply { put("result", if (result) 1 else 0) },
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    fun checkPictureStart() {
        mCheckPictureStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("check_picture", 0), commonMetric(), commonExtra())
    }

    fun checkPictureEnd(result: Boolean, reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mCheckPictureStartTime
        onMonitorEvent(
            commonCategory("check_picture", 2, reasonCode)
                .apply { put("result", if (result) 1 else 0) },
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    fun mixStart() {
        mMixStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("mix", 0), commonMetric(), commonExtra())
    }

    /**
     * Unlike the check stages, mix, cut, concat and process ends carry no separate result flag;
     * success is read from the reason code alone.
     */
    fun mixEnd(reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mMixStartTime
        onMonitorEvent(
            commonCategory("mix", 2, reasonCode),
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    fun cutStart() {
        mCutStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("cut", 0), commonMetric(), commonExtra())
    }

    fun cutEnd(reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mCutStartTime
        onMonitorEvent(
            commonCategory("cut", 2, reasonCode),
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    /**
     * Sends to gsdk_replay_rate instead of the process-info event. It builds its own category with
     * no event_name or status and calls monitorEvent directly, so no filter applies. The caller
     * passes in duration instead of using a stored start time.
     */
    fun pictureUploadResult(
        isV2: Boolean,
        duration: Long,
        totalSize: Long,
        totalPicNum: Int,
        successPicNum: Int
    ) {
        val category = JSONObject().apply {
            put("version", if (isV2) 3 else 2)
            put("limit_speed", 0)
            put("speed", 0)
            // 1 only when every picture succeeded: 5 of 5 gives 1, 4 of 5 gives 0, and 0 of 0 also
            // gives 1.
            put("total_image_success", if (totalPicNum == successPicNum) 1 else 0)
        }
        val metric = JSONObject()
        metric.put("duration", duration) // 耗时
        metric.put("total_size", totalSize) // 总大小

        metric.put("total_image_count", totalPicNum) // 总数
        metric.put("success_image_count", successPicNum) // 成功数

        var avgSpeed = 0.0f
        // Float division by zero would give Infinity, so a zero duration keeps avg_speed at 0.
        // Example: totalSize 2048 and duration 1000 give 2048 * 1000 / (1000 / 1024) = 2,097,152.
        if (duration != 0L) {
            avgSpeed = totalSize.toFloat() * 1000 / (duration.toFloat() / 1024)
        }
        metric.put("avg_speed", avgSpeed) // 大小除以时间

        ReplayManager.monitorEvent(
            "gsdk_replay_rate",
            category,
            metric,
            commonExtra()
        )
    }

    fun concatStart() {
        mConcatStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("concat", 0), commonMetric(), commonExtra())
    }

    fun concatEnd(reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mConcatStartTime
        onMonitorEvent(
            commonCategory("concat", 2, reasonCode),
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    /**
     * uploadVideoEnd and uploadPictureEnd both read the timestamp stored here, so one uploadStart
     * serves whichever end is reported.
     */
    fun uploadStart() {
        mUploadStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("upload", 0), commonMetric(), commonExtra())
    }

    fun uploadVideoEnd(
        reasonCode: Int,
        totalSize: Long,
        version: Int,
        sliceNum: Int,
        limitSpeed: Long,
        socketNum: Int,
        optimize: Int,
        concurrentFactor: Int,
        gsdkError: GSDKError? = null
    ) {
        val duration = System.currentTimeMillis() - mUploadStartTime
        // Slicing version, socket count, optimize and concurrency factor go into the category,
        // where the filter and grouping see them. Size, slice count and speed limit go into the
        // metric with the measured duration.
        onMonitorEvent(
            commonCategory("upload", 2, reasonCode).apply {
                put("version", version)//分片版本
                put("socketNum", socketNum)// socket并发数
                put("optimize", optimize)
                put("concurrentFactor", concurrentFactor)
            },
            commonMetric(duration).apply {
                put("total_size", totalSize) // 大小
                put("slice_num", sliceNum) //分片数
                put("limit_speed", limitSpeed) // 限制速度
            },
            commonExtra(gsdkError?.toString())
        )
    }

    fun uploadPictureEnd(
        reasonCode: Int = 0,
        totalSize: Long,
        isV2: Boolean,
        gsdkError: GSDKError? = null
    ) {
        val duration = System.currentTimeMillis() - mUploadStartTime
        val category = commonCategory("upload", 2, reasonCode)
            .apply { put("version", if (isV2) 1 else 0) }
        onMonitorEvent(
            category,
            commonMetric(duration).apply {
                put("total_size", totalSize) //大小
            },
            commonExtra(gsdkError?.toString())
        )
    }

    fun processStart() {
        mProcessStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("process", 0), commonMetric(), commonExtra())
    }

    fun processEnd(reasonCode: Int = 0, gsdkError: GSDKError? = null) {
        val duration = System.currentTimeMillis() - mProcessStartTime
        onMonitorEvent(
            commonCategory("process", 2, reasonCode),
            commonMetric(duration),
            commonExtra(gsdkError?.toString())
        )
    }

    /**
     * Unlike the other starts, the caller chooses the status, and free text can go straight into
     * extra_info.
     */
    fun totalStart(status: Int, extra: String? = null) {
        mTotalStartTime = System.currentTimeMillis()
        onMonitorEvent(commonCategory("total", status), commonMetric(), commonExtra(extra))
    }

    fun totalEnd(
        status: Int,
        reasonCode: Int = 0,
        durationMs: Long? = null,
        resultDurationMs: Long? = null,
        fragmentNum: Int? = null,
        fragmentDurationMs: Long? = null,
        videoPair: Pair<Int, Long>? = null,
        audioPair: Pair<Int, Long>? = null,
        imagePair: Pair<Int, Long>? = null,
        textPair: Pair<Int, Long>? = null,
        gsdkError: GSDKError? = null
    ) {
        // An explicit durationMs replaces the measured time. The elvis operator binds looser than
        // the subtraction, so the fallback is the full elapsed time since totalStart.
        val durationD = durationMs ?: System.currentTimeMillis() - mTotalStartTime
        val metric = commonMetric(durationD).apply {
            // Skipped when resultDurationMs is 0, which avoids dividing by zero. Example: 6000 ms
            // spent producing a 30000 ms result gives 6000 * 1000 / 30000 = 200.
            resultDurationMs?.takeIf { it != 0L }?.run {
                put("result_duration", resultDurationMs) // 直出时长
                put("cost_per_result", (durationD * 1000F) / resultDurationMs)
            }
            // Zero or negative counts and durations are left out instead of being sent as values.
            fragmentNum?.takeIf { it > 0 }?.run {
                put("fragment_num", fragmentNum) // 片段数量
            }
            fragmentDurationMs?.takeIf { it > 0 }?.run {
                put("fragment_duration", fragmentDurationMs) // 视频片段总时长
            }
            // Each pair holds a count first and a total duration second. A null pair omits both of
            // its keys, so an absent asset type can be told apart from a zero count.
            videoPair?.let {
                put("video_asset_num", it.first)
                put("video_asset_duration", it.second)
            }
            audioPair?.let {
                put("audio_asset_num", it.first)
                put("audio_asset_duration", it.second)
            }
            imagePair?.let {
                put("image_sticker_num", it.first)
                put("image_sticker_duration", it.second)
            }
            textPair?.let {
                put("text_sticker_num", it.first)
                put("text_sticker_duration", it.second)
            }
        }
        onMonitorEvent(commonCategory("total", status, reasonCode), metric, commonExtra(gsdkError?.toString()))
    }

    /**
     * Uses no stored start time and always reports status 0 with result code 0; the duration comes
     * only from durationMs.
     */
    fun totalLightEnd(
        videoPair: Pair<Int, Long>,
        audioPair: Pair<Int, Long>,
        imagePair: Pair<Int, Long>,
        textPair: Pair<Int, Long>,
        durationMs: Long,
        resultDurationMs: Long?,
        fragmentNum: Int?,
        fragmentDurationMs: Long?,
        gsdkError: GSDKError? = null
    ) {
        // Applies the same result-duration and fragment rules as totalEnd, including skipping
        // cost_per_result when resultDurationMs is 0.
        val metric = commonMetric(durationMs).apply {
            resultDurationMs?.takeIf { it != 0L }?.run {
                put("result_duration", resultDurationMs) // 直出时长
                put("cost_per_result", (durationMs * 1000F) / resultDurationMs)
            }
            fragmentNum?.takeIf { it > 0 }?.run {
                put("fragment_num", fragmentNum) // 片段数量
            }
            fragmentDurationMs?.takeIf { it > 0 }?.run {
                put("fragment_duration", fragmentDurationMs) // 视频片段总时长
            }
        }
        onMonitorEvent(commonCategory("total", 0, 0), metric, commonExtra(gsdkError?.toString()))
    }

    /**
     * Stores no timestamp, so coverEnd must be given its duration by the caller.
     */
    fun coverStart(extra: String = "") {
        onMonitorEvent(commonCategory("cover", 0), commonMetric(), commonExtra(extra))
    }

    fun coverEnd(
        durationMs: Long,
        downloadCount: Int,
        downloadSize: Long,
        downloadDuration: Long,
        reasonCode: Int = 0,
        typeCode: Int? = null,
        gsdkError: GSDKError? = null
    ) {
        onMonitorEvent(
            commonCategory("cover", 2, reasonCode).apply {
                // type_code is added only when given, so the filter sees it only on cover ends
                // that supply one.
                if (typeCode != null) {
                    put("type_code", typeCode)
                }
            },
            commonMetric(durationMs).apply {
                put("download_count", downloadCount)
                put("download_size", downloadSize) // 大小
                put("download_duration", downloadDuration) // 下载时长
            },
            commonExtra(gsdkError?.toString())
        )
    }

    /**
     * Defined on the instance rather than the companion because it adds the task's replay trace id
     * to the shared log parameters.
     */
    fun teaHLTemplateResult(result: String, type: String) {
        ReplayManager.sendLog("hl_template_result", teaCommonParams().apply {
            put("trace_id", task.mReplayTraceId)
            put("result", result)
            put("type", type)
        })
        Timber.tag("screenrecord-debug")
            .d("teaHLTemplateResult() called with: trace_id = ${task.mReplayTraceId}, result = $result, type = $type")
    }

    /**
     * Same layout as teaHLTemplateResult but logged under the collection event name, with the same
     * trace id for linking the two.
     */
    fun teaHLCollectionResult(result: String, type: String) {
        ReplayManager.sendLog("hl_collection_result", teaCommonParams().apply {
            put("trace_id", task.mReplayTraceId)
            put("result", result)
            put("type", type)
        })
        Timber.tag("screenrecord-debug")
            .d("teaHLCollectionResult() called with: trace_id = ${task.mReplayTraceId}, result = $result, type = $type")
    }

}
