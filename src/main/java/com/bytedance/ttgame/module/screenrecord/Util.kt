/*
 * Shared helpers for the screen-record module, kept in one singleton: image-size probing, building
 * merged clip ranges around key moments, reading the first video sample time, trace-id and time
 * formatting, and Timber logging. Most monitor methods build three JSON objects (category, metric,
 * extra) and hand them to ReplayManager.monitorEvent, then echo the arguments through debugLog.
 * Several of them first ask SlardarEventReducer whether the event may be reported and return early
 * if not. The object's only mutable state is the isInitLog flag, plus the single-thread worker
 * executor.
 */
package com.bytedance.ttgame.module.screenrecord

import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.text.TextUtils
import android.util.Log

import com.bytedance.ttgame.module.screenrecord.lib.common.CommonUtil
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.log.ThreadAwareDebugTree
import com.bytedance.ttgame.module.screenrecord.process.FFmpegWorker

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max

import org.json.JSONObject

import timber.log.Timber

object Util {

    /**
     * Single-thread executor, so submitted tasks run one at a time in submission order on a thread
     * named "video-worker".
     */
    val worker: ExecutorService = Executors.newSingleThreadExecutor {
        Thread(null, it, "video-worker")
    }


    /**
     * Runs on first access to Util, so logging is set up before any log call here. This only
     * happens if ReplayManager.debug is already true at that moment; otherwise initLog must be
     * called again later.
     */
    init {
        initLog()
    }


    fun getPictureSize(picturePath: String): Pair<Int, Int> {
        return try {
            // inJustDecodeBounds makes decodeFile read only the header and fill outWidth/outHeight
            // without allocating pixels. Both stay -1 when the file is missing or not an image,
            // which is mapped to 0, so callers get (width, height) or (0, 0).
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(picturePath, options)
            Pair(
                if (options.outWidth == -1) 0 else options.outWidth,
                if (options.outHeight == -1) 0 else options.outHeight
            )
        } catch (e: Exception) {
            e.printStackTrace()
            debugLog("Util.getPictureSize() error : ")
            Timber.tag("screenrecord-debug").e(e)
            Pair(0, 0)
        }
    }

    /**
     * Turns each key moment into a clip window in whole seconds from the first frame, then merges
     * neighbouring windows that overlap. Only adjacent entries are compared, so moments must
     * arrive in time order. Example: firstTimeStampUs=1_000_000, moment at 11_000_000, before=3,
     * after=2, video 60 s gives (7.0, 12.0). A next moment at 14_000_000 gives (10.0, 15.0), and
     * because 12.0 >= 10.0 they merge into (7.0, 15.0).
     */
    fun buildCutInfoList(
        firstTimeStampUs: Long,
        durationBefore: Int,
        durationAfter: Int,
        cropDir: File,
        cropFileSuffix: String,
        moments: List<KeyMoment>?,
        muxedVideoInfo: MuxedVideoInfo?
    ): ArrayList<CutInfo> {
        // One timestamp is shared by every file name built in this call, so the names differ only
        // by start and end, e.g. "<millis>_7.0_12.0.<suffix>".
        val timeStampMilli = System.currentTimeMillis()
        val cutInfoAfterCalibrate = moments?.map {
            // Offset of the moment from the first recorded frame, in microseconds.
            val momentUs = it.timeStampUs - firstTimeStampUs
            // durationTimeMill is in milliseconds; multiplying by 1000 converts it to microseconds
            // to match momentUs.
            val videoDurationUs = (muxedVideoInfo!!.durationTimeMill * 1000)
            // 防止异常情况，开始时间为负数
            val start = Math.max(momentUs - (durationBefore * 1000000), 0L)
            // 防止异常情况，结束时间超过了视频最大时长
            val end = Math.min((momentUs + (durationAfter * 1000000)), videoDurationUs)
            // 起止时间按整秒换算
            CutInfo(
                (start / 1000000).toFloat(),
                (end / 1000000).toFloat(),
                File(cropDir, "${timeStampMilli}_${(start / 1000000).toFloat()}_${(end / 1000000).toFloat()}" + ".$cropFileSuffix").absolutePath,
                it.priority
            )
        }
        // 合并列表
        val cutInfoList = ArrayList<CutInfo>()
        // Holds the run being extended; null means the element at index starts a new run.
        var startInfo: CutInfo? = null
        var index = 0
        // Each pass takes the current run and looks at the following entry: it extends the run on
        // overlap, otherwise emits it and resets. The last run is emitted when index reaches the
        // end. An empty list yields an empty result, and one moment yields one entry.
        while (index < cutInfoAfterCalibrate!!.size) {
            if (startInfo == null) {
                startInfo = cutInfoAfterCalibrate[index]
            }
            index++
            if (index >= cutInfoAfterCalibrate.size) {
                cutInfoList.add(startInfo)
            } else {
                val next = cutInfoAfterCalibrate[index]
                // Windows that merely touch (end equals next start) are merged too.
                if (startInfo.ed >= next.st) {
                    startInfo = mergeTwoCropInfo(startInfo, next)
                } else {
                    cutInfoList.add(startInfo)
                    startInfo = null
                }
            }
        }
        return cutInfoList
    }


    /**
     * The merged range runs from the earlier start to the later end. It keeps the output path of
     * the higher-priority clip, and on equal priority the earlier clip's path.
     */
    private fun mergeTwoCropInfo(
        earlierInfo: CutInfo, laterInfo: CutInfo
    ): CutInfo {
        return CutInfo(
            earlierInfo.st,
            laterInfo.ed,
            if (earlierInfo.priority < laterInfo.priority) laterInfo.outPath else earlierInfo.outPath,
            max(earlierInfo.priority, laterInfo.priority)
        )
    }

    /**
     * Reports a "gsdk_replay_rate" event with the rate figures in category, roundId in extra and
     * an empty metric. file_upload and file_download keys appear only when those arguments are
     * non-null.
     */
    fun debugRateMonitor(
        version: Int, limitSpeed: Int, roundId: String, duration: Long = 0L, totalSize: Long = 0L,
        sliceNum: Int = 0, speed: Long = 0L, fileUpload: Int? = null, fileDownload: Int? = null
    ) {
        val extra = JSONObject()
        extra.put("roundId", roundId)
        val category = JSONObject()
        category.put("version", version)
        category.put("limit_speed", limitSpeed)
        if (fileUpload != null) {
            category.put("file_upload", fileUpload)
        }
        if (fileDownload != null) {
            category.put("file_download", fileDownload)
        }
        category.put("duration", duration)
        category.put("total_size", totalSize)
        category.put("slice_num", sliceNum)
        category.put("speed", speed)
        val metric = JSONObject()

        ReplayManager.monitorEvent(
            "gsdk_replay_rate",
            category,
            metric,
            extra
        )
        debugLog(
            "debugRateMonitor() called with: version = $version, limitSpeed = $limitSpeed, roundId = $roundId, " +
                    "duration = $duration, totalSize = $totalSize, sliceNum = $sliceNum, speed = $speed, " +
                    "fileUpload = $fileUpload, fileDownload = $fileDownload"
        )
    }

    @Deprecated(message = "don't not use in new log report")
    fun debugMonitor(
        event: String, status: Any, reason: String? = null,
        extra: String? = null, reasonCode: Int = 0, typeCode: Int? = null, duration: Long? = null
    ) {
        // Recorded in the summary before the filter check, so calls that are not reported are
        // still added.
        DebugLogSummary.add(event, status, reason, extra, reasonCode, typeCode)
        val reducer = SlardarEventReducer.getEventFilter("screenrecord-debug", event)
        // A null typeCode is passed to the filter as 0, but is left out of category.
        if (!reducer.shouldReport(status, reasonCode, typeCode ?: 0)) {
            debugLog("not allow to report $event ")
            return
        }
        val category = JSONObject()
        // The event name itself is the key and status its value, unlike the other monitors, which
        // use an "event_name" field.
        category.put(event, status)
        category.put("error_code", reasonCode)
        if (typeCode != null) {
            category.put("type_code", typeCode)
        }

        val extraObject = JSONObject()
        if (null != reason) {
            extraObject.put("reason", reason)
        }
        if (null != extra) {
            extraObject.put("extra", extra)
        }

        val metric = JSONObject()
        // reasonCode is sent twice: as error_code in category and as reason_code in metric.
        // duration goes only into metric and is not echoed in the log line.
        metric.put("reason_code", reasonCode)
        if (duration != null) {
            metric.put("duration", duration)
        }

        ReplayManager.monitorEvent(
            "screenrecord-debug",
            category,
            metric,
            extraObject
        )
        debugLog(
            "debugMonitor() called with: " + "event = $event, " + "status = $status, " +
                    "reason = $reason, " + "extra = $extra, " + "reasonCode = $reasonCode, " + "typeCode = $typeCode"
        )
    }

    fun debugRecordMonitor(
        event: String,
        status: Int,
        resultCode: Int = 0,
        roundId: String = "",
        duration: Long = 0L,
        extra: String = "",
        recordType: Int = 0
    ) {
        // Filtered per event under the "gsdk_replay_record_info" service, with recordType as the
        // filter's third value.
        val reducer = SlardarEventReducer.getEventFilter("gsdk_replay_record_info", event)
        if (!reducer.shouldReport(status, resultCode, recordType)) {
            debugLog("not allow to report $event")
            return
        }
        val category = JSONObject()
        category.put("event_name", event)
        category.put("status", status)
        category.put("result_code", resultCode)
        category.put("record_type", recordType)

        val metric = JSONObject()
        metric.put("duration", duration)
        val extraObject = JSONObject()
        // round_id is always present, even as an empty string, while extra is added only when
        // non-empty (TextUtils.isEmpty is true for null or "").
        extraObject.put("round_id", roundId)
        if (!TextUtils.isEmpty(extra))
            extraObject.put("extra", extra)

        ReplayManager.monitorEvent("gsdk_replay_record_info", category, metric, extraObject)
        debugLog(
            "debugRecordMonitor event: $event, status: $status, resultCode: $resultCode, " +
                    "roundId: $roundId, duration: $duration, extra: $extra"
        )
    }

    fun debugProcessMonitor(
        event: String,
        status: Int,
        processType: Int,
        resultCode: Number,
        pauseTimes: Int,
        retryTimes: Int,
        roundId: String,
        duration: Long = 0L,
        totalSize: Long? = null,
        version: Int? = null,
        sliceNum: Int? = null,
        limitSpeed: Long? = null,
        extra: String = "",
        socketNum: Int? = null,
        optimize: Int? = null,
        concurrentFactor: Int? = null
    ) {
        val reducer = SlardarEventReducer.getEventFilter("gsdk_replay_process_info", event)
        // resultCode may be any Number. The filter gets it truncated by toInt, while category
        // stores the original Number.
        if (!reducer.shouldReport(status, resultCode.toInt(), processType)) {
            debugLog("not allow to report $event")
            return
        }

        val category = JSONObject()
        category.put("event_name", event)
        category.put("status", status)
        category.put("process_type", processType)
        category.put("result_code", resultCode)

        if (version != null) {
            category.put("version", version)
        }

        if (socketNum != null) {
            category.put("socketNum", socketNum)
        }
        if (optimize != null) {
            category.put("optimize", optimize)
        }
        if (concurrentFactor != null) {
            category.put("concurrentFactor", concurrentFactor)
        }

        val metric = JSONObject()
        metric.put("pause_times", pauseTimes)
        metric.put("retry_times", retryTimes)
        metric.put("duration", duration)

        if (totalSize != null) {
            metric.put("total_size", totalSize)
        }
        if (sliceNum != null) {
            metric.put("slice_num", sliceNum)
        }

        if (limitSpeed != null) {
            metric.put("limit_speed", limitSpeed)
        }

        val extraObject = JSONObject()
        extraObject.put("round_id", roundId)
        if (!TextUtils.isEmpty(extra))
            extraObject.put("extra", extra)

        ReplayManager.monitorEvent(
            "gsdk_replay_process_info",
            category,
            metric,
            extraObject
        )
        debugLog(
            "debugProcessMonitor() called with: event = $event, status = $status, " +
                    "processType = $processType, resultCode = $resultCode, pauseTimes = $pauseTimes, " +
                    "retryTimes = $retryTimes, roundId = $roundId, duration = $duration, " +
                    "totalSize = $totalSize, version = $version, sliceNum = $sliceNum, " +
                    "limitSpeed = $limitSpeed, extra = $extra, socketNum = $socketNum, " +
                    "optimize = $optimize, concurrentFactor = $concurrentFactor"
        )

        // The summary is flushed only for a reported "total" event with status 2. If the filter
        // suppressed it, the early return skips the flush.
        if (event == "total" && status == 2) {
            DebugLogSummary.flush()
        }
    }


    fun debugShareMonitor(
        event: String,
        shareType: Int,
        status: Int,
        sourceType: Int,
        resultCode: Int = 0,
        aliasId: String,
        duration: Long = 0L,
        extra: String = ""
    ) {
        // No reducer check here, so every share event is reported.
        val category = JSONObject()
        category.put("event_name", event)
        category.put("share_type", shareType)
        category.put("status", status)
        category.put("source_type", sourceType)
        category.put("result_code", resultCode)

        val metric = JSONObject()
        metric.put("duration", duration)

        val extraObject = JSONObject()
        extraObject.put("alias_id", aliasId)
        if (!TextUtils.isEmpty(extra))
            extraObject.put("extra", extra)

        ReplayManager.monitorEvent("gsdk_replay_share_info", category, metric, extraObject)
        debugLog(
            "debugShareMonitor event: $event, shareType: $shareType, status: $status, sourceType: $sourceType, " +
                    "resultCode: $resultCode, aliasId: $aliasId, duration: $duration, extra: $extra"
        )
    }

    /**
     * Set only once a tree has been planted under debug mode. While ReplayManager.debug is false
     * it stays false, so a later initLog call can still plant.
     */
    private var isInitLog = false

    fun initLog() {
        if (ReplayManager.debug && !isInitLog) {
            // Avoids adding a second tree when some tree is already planted elsewhere.
            if (Timber.treeCount == 0) {
                Timber.plant(ThreadAwareDebugTree())
            }
            isInitLog = true
        }
    }

    fun verboseLog(tag: String, msg: String, e: Throwable? = null) {
        // The message uses the caller's tag, but the throwable is always logged under
        // "screenrecord-debug".
        Timber.tag(tag).v(msg)
        if (e != null) {
            Timber.tag("screenrecord-debug").e(e)
        }
    }

    /**
     * @param tag  如 "screenrecord-debug"
     */
    fun debugLog(tag: String, msg: String, e: Throwable? = null) {
        // Unlike verboseLog, both the message and the throwable use the given tag.
        Timber.tag(tag).d(msg)
        if (e != null) {
            Timber.tag(tag).e(e)
        }
    }

    /**
     * Both d forms forward to the default-tag debugLog.
     */
    fun d(msg: String) = debugLog(msg)

    /**
     * d(String) and String.d() would compile to the same static signature on Util, so the
     * extension needs a distinct JVM name.
     */
    @JvmName("debugD")
    fun String.d() = debugLog(this)

    fun debugLog(msg: String, e: Throwable? = null) {
        // Fixed tag used by every default-tag log method below.
        Timber.tag("screenrecord-debug").d(msg)
        if (e != null) {
            Timber.tag("screenrecord-debug").e(e)
        }
    }

    fun debugWarning(msg: String) {
        Timber.tag("screenrecord-debug").w(msg)
    }

    fun errorLog(msg: String) {
        Timber.tag("screenrecord-debug").e(msg)
    }

    fun errorLog(msg: String, e: Throwable?) {
        // A null throwable falls back to the message-only overload.
        if (e == null) {
            errorLog(msg)
        } else {
            Timber.tag("screenrecord-debug").e(msg, e)
        }
    }

    /**
     * @param throwable 异常
     * @return "case: " + 异常信息 + 完整的异常栈，超过 2048 个字符时截断
     */
    fun throwableToMsg(throwable: Throwable?): String {
        // A null throwable yields an empty string. Otherwise the result is "case: <message> ,
        // <stack trace>", cut to its first 2048 characters when longer.
        throwable ?: return ""
        val errMsg = StringBuilder()
        errMsg.append("case: ")
            .append(throwable.message.orEmpty())
            .append(" , ")
            .append(Log.getStackTraceString(throwable))
        if (errMsg.length < 2048) {
            return errMsg.toString()
        }
        return errMsg.substring(0, 2048)
    }


    /**
     * 获取视频文件首个关键帧的时间戳
     */
    fun getFirstKeyFrameTimeStamp(filePath: String, buffer: ByteBuffer): Float {
        var timeCost = 0.0f
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(filePath)
            // Selects the first track whose MIME starts with "video/" and remembers its max input
            // size, if declared, for the retry buffer.
            val trackCount: Int = extractor.getTrackCount()
            var maxInputSize = 0
            for (i in 0 until trackCount) {
                val mediaFormat: MediaFormat = extractor.getTrackFormat(i)
                //获取MIME
                val mime = mediaFormat.getString(MediaFormat.KEY_MIME)
                if (mime!!.startsWith("video/")) {
                    extractor.selectTrack(i)
                    if (mediaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        maxInputSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    }
                    break
                }
            }
            // Resets position and limit so the sample is written from the start of the caller's
            // buffer.
            buffer.clear()
            buffer.rewind()
            try {
                extractor.readSampleData(buffer, 0);
            } catch (t: Throwable) {
                // If reading into the caller's buffer throws, the read is retried into a new
                // buffer sized from KEY_MAX_INPUT_SIZE, or 0 if the track did not declare one.
                extractor.readSampleData(
                    ByteBuffer.allocate(maxInputSize).order(ByteOrder.nativeOrder()),
                    0
                )
            }
            // sampleTime is in microseconds. Dividing by 1e6 gives seconds, e.g. 1_500_000 gives
            // 1.5. Any exception leaves the result at 0.
            timeCost = extractor.sampleTime.toFloat() / 1000000
            extractor.release()
        } catch (e: Exception) {
            debugLog("getFirstKeyFrameTimeStamp failed: ")
            Timber.tag("screenrecord-debug").e(e)
        }
        return timeCost
    }


    fun monitor(
        service: String, status: Any, metricMap: Map<String, Any?>? = null,
        reason: String = ""
    ) {
        // status goes into category, device_id into extra, and "reason" is always added to the
        // metric copied from metricMap.
        val category = JSONObject()
        category.put("status", status)
        val extraObject = JSONObject()
        extraObject.put("device_id", ReplayManager.deviceId)
        val metric = JSONObject(metricMap ?: mapOf<String, Any?>())
        metric.put("reason", reason)
        ReplayManager.monitorEvent(service, category, metric, extraObject)
    }

    fun monitor(
        service: String,
        categoryMap: Map<String, Any?>,
        metricMap: Map<String, Any?>? = null,
        extraMap: Map<String, Any?>? = null
    ) {
        val category = JSONObject(categoryMap)
        val extraObject = JSONObject(extraMap ?: mapOf<String, Any?>())
        val metric = JSONObject(metricMap ?: mapOf<String, Any?>())
        // Put after copying extraMap, so it overwrites any device_id key the caller passed.
        extraObject.put("device_id", ReplayManager.deviceId)
        ReplayManager.monitorEvent(service, category, metric, extraObject)
    }

    fun alignDown(size: Int, factor: Int): Int {
        // Rounds toward zero to a multiple of factor, e.g. (1083, 16) gives 67*16 = 1072. For
        // negative sizes, integer division rounds up, e.g. (-5, 4) gives -4. A factor of 0 throws
        // ArithmeticException.
        return (size / factor) * factor
    }

    /**
     * 删除文件夹
     */
    fun removeDir(dir: String) {
        CommonUtil.removeDir(dir)
    }


    fun saveDeleteFile(targetF: File?) {
        // Only an existing regular file is deleted; null and directories are ignored, and the
        // delete result is discarded.
        if (targetF != null && targetF.isFile && targetF.exists()) {
            targetF.delete()
        }
    }

    fun getTraceId(
        serverId: Int = 0,
        roleId: String = "",
        appId: String = "",
        did: String = ""
    ): String {
        // A random UUID is combined with the current time and the ids, then hashed into a
        // name-based (MD5, version 3) UUID without dashes, giving 32 hex characters. If hashing
        // throws, the random UUID's hex is returned instead.
        var uuid: String = UUID.randomUUID().toString().replace("-", "")
        val source = uuid + System.currentTimeMillis() + serverId + roleId + appId + did
        try {
            uuid = UUID.nameUUIDFromBytes(source.toByteArray()).toString().replace("-", "")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return uuid
    }

    fun getLocalVideoDuration(videoPath: String?): Long = if (videoPath == null) {
        0L
    } else {
        // Returns 0 when the path is null or FFmpegWorker returns no info.
        FFmpegWorker.getVideoInfo(videoPath)?.duration ?: 0L
    }

    fun formatFloatTime(time: Float): String =
        String.format(
            Locale.US, "%d:%02d:%s",
            time.toInt() / 3600, time.toInt() % 3600 / 60, String.format(Locale.US, "%06.3f", time % 60)
        )


}
