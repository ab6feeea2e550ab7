/*
 * Keeps per-round recording metadata in a concurrent map keyed by round id and turns it into
 * video, audio and mixed-media file results for callers. startRecordInfo creates an entry, and the
 * recorder fills its MediaFileInfo objects. The getters then validate the files and derive
 * audio/video alignment offsets from the first timestamps. Mixing reuses the video and audio
 * getters, then runs the mux on a thread pool and posts the result to the main thread. The delete
 * paths remove the entry first and only later delete the files on disk.
 */
package com.bytedance.game.showmaker.impl.record

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.record.AudioOption
import com.bytedance.game.showmaker.api.record.IRecordInfoManager
import com.bytedance.game.showmaker.api.record.MixMediaFileResult
import com.bytedance.game.showmaker.api.record.MixMediaType
import com.bytedance.game.showmaker.api.record.RecordAudioFileResult
import com.bytedance.game.showmaker.api.record.RecordCallback
import com.bytedance.game.showmaker.api.record.RecordConfig
import com.bytedance.game.showmaker.api.record.RecordConstants
import com.bytedance.game.showmaker.api.record.RecordVideoFileResult
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.monitor.Monitor
import com.bytedance.game.showmaker.lib.common.remote.RemoteMediaMixer
import com.bytedance.game.showmaker.lib.common.remote.RemoteMediaService
import com.bytedance.game.showmaker.lib.common.util.FileUtils
import com.bytedance.game.showmaker.lib.mediatool.remote.MediaToolMixer

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import org.json.JSONException
import org.json.JSONObject

object RecordInfoManager : IRecordInfoManager {

    private const val TAG = "RecordInfoManager"

    /**
     * Describes one recorded stream. mediaType is a bitmask of the MEDIA_TYPE_* constants, and
     * firstTsUs/lastTsUs are in microseconds; a zero timestamp is treated by the getters as not
     * available for alignment.
     */
    data class MediaFileInfo(
        /*  MEDIA_TYPE_VIDEO = 1, MEDIA_TYPE_AUDIO = 2, MEDIA_TYPE_AUDIO_PCM = 4 */
        var mediaType: Int,
        var filePath: String? = null,
        var firstTsUs: Long = 0L,
        var lastTsUs: Long = 0,
        //记录【视频】和【音频】开始包的偏差，ms 单位
        //-1 代表 未初始化；
        val startOffset: Long = -1
    ) {
        /**
         * Serializes every field under snake_case keys except startOffset, which keeps its
         * camelCase name; it is used only by RecordInfo.toJson for dumps.
         */
        fun toJson(): JSONObject {
            return JSONObject(mapOf(
                "media_type" to mediaType,
                "file_path" to filePath,
                "first_ts" to firstTsUs,
                "last_ts" to lastTsUs,
                "startOffset" to startOffset
            ))
        }
    }

    /**
     * Only roundId, config and startTimeMs take part in the generated equals/hashCode/copy,
     * because the remaining state is declared in the class body.
     */
    data class RecordInfo(
        var roundId: String,
        var config: RecordConfig?,
        var startTimeMs: Long = 0L
    ) {
        /**
         * Wall-clock milliseconds set by stopRecordInfo; it stays 0 if stop was never called.
         */
        var stopTimeMs: Long = 0

        /**
         * Gates file deletion: doDeleteRecordInfo removes the video file only when this is true.
         */
        var videoEnd = false
        var videoInfo: MediaFileInfo? = null

        var audioEnd = false
        /**
         * Ordered list of audio segments; the video offset calculation looks only at the first
         * element.
         */
        var audioInfos = mutableListOf<MediaFileInfo>()

        var suspendCount = 0

        fun toJson(): JSONObject {
            return JSONObject(mapOf(
                "round_id" to roundId,
                "config" to config?.toJSONObj(),
                "start_time" to startTimeMs,
                "stop_time" to stopTimeMs,
                "video_end" to videoEnd,
                "video_info" to videoInfo?.toJson(),
                "audio_end" to audioEnd,
                "audio_infos" to audioInfos.map { it.toJson() },
                "suspend_count" to suspendCount
            ))
        }
    }

    /**
     * Shared by all callers across threads; snapshots are copied from it before iterating in
     * clearAllRecordInfo and dumpRecordInfo.
     */
    private val mRecordInfos = ConcurrentHashMap<String, RecordInfo>()

    /**
     * Replaces any existing entry with the same roundId without deleting that entry's files, and
     * stamps the start with the wall clock.
     */
    fun startRecordInfo(roundId: String, config: RecordConfig): RecordInfo {
        val mgr = RecordInfo(roundId, config, System.currentTimeMillis())
        mRecordInfos[roundId] = mgr
        return mgr
    }

    /**
     * Does nothing when the round is unknown.
     */
    fun stopRecordInfo(roundId: String) {
        val recordInfo = mRecordInfos[roundId]
        if (recordInfo != null) {
            recordInfo.stopTimeMs = System.currentTimeMillis()
        }
    }

    fun getRecordInfo(roundId: String): RecordInfo? {
        return mRecordInfos[roundId]
    }

    /**
     * Returns error 12201 for an unknown round, 12202 when the video path is missing or the file
     * does not exist, and 12204 if any step throws.
     */
    private fun getRecordVideoInfoInternal(roundId: String): RecordVideoFileResult {
        val info = mRecordInfos[roundId]
        if (info == null) {
            val msg = RecordConstants.codeDesc(12201)
            val error = MakerError(12201, msg)
            return RecordVideoFileResult("", 0L, false, error)
        }

        val videoInfoPath = info.videoInfo?.filePath
        if (videoInfoPath.isNullOrEmpty()) {
            val msg = RecordConstants.codeDesc(12202)
            val error = MakerError(12202, msg)
            return RecordVideoFileResult("", 0L, false, error)
        }

        try {
            val videoFile = File(videoInfoPath)
            if (!videoFile.exists()) {
                val msg = RecordConstants.codeDesc(12202)
                val error = MakerError(12202, msg)
                return RecordVideoFileResult("", 0L, false, error)
            }

            // A stored non-negative startOffset wins; otherwise the offset stays -1 unless both
            // first timestamps are positive.
            var offsetMs = info.videoInfo?.startOffset ?: -1 //ms
            if (offsetMs < 0) {
                val lastAudioTsUs = info.audioInfos.firstOrNull()?.firstTsUs ?: 0
                val lastVideoTsUs = info.videoInfo?.firstTsUs ?: 0
                // The earlier-starting stream receives the gap. For example, video first at
                // 1,000,000 us and audio first at 1,250,000 us gives a video offset of 250 ms; if
                // the video starts later, the offset is 0.
                if (lastAudioTsUs > 0 && lastVideoTsUs > 0) {
                    //计算对齐偏移量
                    offsetMs = if (lastVideoTsUs > lastAudioTsUs) {
                        0
                    } else {
                        (lastAudioTsUs - lastVideoTsUs) / 1000 //us -> ms
                    }
                }
            }

            // Tests the audio bit of the video's mediaType. For example, mediaType 3 (video|audio)
            // gives true and mediaType 1 gives false.
            val hasAudio = info.videoInfo?.let { it.mediaType.and(MEDIA_TYPE_AUDIO) != 0 } ?: false
            return RecordVideoFileResult(videoInfoPath, offsetMs, hasAudio, MakerError.createSuccess())
        } catch (e: Throwable) {
            val msg = RecordConstants.codeDesc(12204)
            val error = MakerError(12204, msg)
            return RecordVideoFileResult("", 0L, false, error)
        }
    }

    /**
     * In REALTIME mode it collects the recorded segments with per-segment offsets; in any other
     * mode it falls back to the single audio file given in the config with a fixed offset of 0.
     */
    private fun getRecordAudioFileInternal(roundId: String): RecordAudioFileResult {
        val info = mRecordInfos[roundId]
        if (info == null) {
            val msg = RecordConstants.codeDesc(12201)
            val error = MakerError(12201, msg)
            return RecordAudioFileResult(mutableListOf(), mutableListOf(), error)
        }

        if (info.config?.audioOption == AudioOption.REALTIME) {

            // A REALTIME round with no recorded segments fails with 12205 before any file checks.
            if (info.audioInfos.isEmpty()) {
                val msg = RecordConstants.codeDesc(12205)
                val error = MakerError(12205, msg)
                return RecordAudioFileResult(mutableListOf(), mutableListOf(), error)
            }

            var errorCode = 0
            val audioPathList = mutableListOf<String>()
            val offsetList = mutableListOf<Long>()

            // Stops at the first invalid segment, so on error the returned lists hold only the
            // segments validated before it.
            for ((index, audioInfo) in info.audioInfos.withIndex()) {
                try {
                    var audioPath = audioInfo.filePath ?: ""
                    if (audioPath.isEmpty()) {
                        errorCode = 12205
                        break
                    }

                    val audioFile = File(audioPath)
                    if (!audioFile.exists()) {
                        errorCode = 12205
                        break
                    }

                    val audioFileSize = audioFile.length()
                    //若 是 wav 格式,则需要检验 WaveHeader 的长度，小于这个值，则表示无效
                    if (audioFileSize <= 44) {
                        errorCode = 12203
                        break
                    }

                    var offsetMs = audioInfo.startOffset
                    // This mirrors the video calculation with the sign reversed. With audio first
                    // at 1,000,000 us and video first at 1,400,000 us, the audio offset is 400 ms;
                    // if the audio starts later, the offset is 0.
                    if (offsetMs < 0) {
                        val lastAudioTsUs = audioInfo.firstTsUs
                        val lastVideoTsUs = info.videoInfo?.firstTsUs ?: 0
                        if (lastAudioTsUs > 0 && lastVideoTsUs > 0) {
                            //计算对齐偏移量
                            offsetMs = if (lastVideoTsUs > lastAudioTsUs) {
                                (lastVideoTsUs - lastAudioTsUs) / 1000 //us -> ms
                            } else {
                                0
                            }
                        }
                    }

                    // Inserting at index keeps paths and offsets aligned position by position with
                    // info.audioInfos.
                    audioPathList.add(index, audioPath)
                    offsetList.add(index, offsetMs)
                } catch (e: Throwable) {
                    // An exception is logged and records 12206 without leaving the loop, so later
                    // segments are still examined.
                    Logger.logThrowable(TAG, e)
                    errorCode = 12206
                }
            }

            if (errorCode == 0) {
                return RecordAudioFileResult(
                    audioPathList,
                    offsetList,
                    MakerError.createSuccess(),
                )
            } else {
                val msg = RecordConstants.codeDesc(errorCode)
                val error = MakerError(errorCode, msg)
                // Partial lists are returned together with the error so callers can still inspect
                // what was collected.
                return RecordAudioFileResult(audioPathList, offsetList, error)
            }
        } else {
            // A missing config or audioPath becomes an empty string, which fails the file check
            // and yields 12207.
            val audioPath = info.config?.audioPath ?: ""
            return if (FileUtils.isFile(audioPath)) {
                RecordAudioFileResult(
                    arrayListOf(audioPath),
                    arrayListOf(0L), //视频、音频对齐，不存在偏移量
                    MakerError.createSuccess("use input audio path: $audioPath"),
                )
            } else {
                val msg = RecordConstants.codeDesc(12207)
                val error = MakerError(12207, msg)
                RecordAudioFileResult(mutableListOf(), mutableListOf(), error)
            }
        }
    }

    /**
     * Deletes the round's files on the calling thread. Only REALTIME audio segments are deleted;
     * an audio file supplied through the config is left in place.
     */
    internal fun doDeleteRecordInfo(info: RecordInfo) {
        mRecordInfos.remove(info.roundId)
        if (info.videoEnd) {
            info.videoInfo?.filePath?.let { FileUtils.deleteFile(it) }
        }
        if (info.config?.audioOption != AudioOption.NO_AUDIO) {
        }
        if ((info.config?.audioOption ?: null) == AudioOption.REALTIME) {
            for (audioInfo in info.audioInfos) {
                if (!audioInfo.filePath.isNullOrEmpty()) {
                    audioInfo.filePath?.let { FileUtils.deleteFile(it) }
                }
            }
        }
    }

    /**
     * Main-looper handler used both for delayed deletions and for delivering mix results.
     */
    val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * The entry is removed immediately, so lookups fail at once, while its files survive for delay
     * milliseconds. The later doDeleteRecordInfo removal is then a no-op on the map.
     */
    fun deleteRecordInfo(roundId: String, delay: Long) {
        val info = mRecordInfos.remove(roundId)
        if (info != null) {
            mMainHandler.postDelayed({
                doDeleteRecordInfo(info)
            }, delay)
        }
    }

    /**
     * Reports a monitor event and schedules deletion 2000 ms later on the main thread.
     */
    override fun deleteRecordInfo(roundId: String) {
        val event = Monitor.instance.newEvent("sm_del_record_info").addExtra("round_id", roundId)
        event.report()
        roundId?.let {
            deleteRecordInfo(it, 2000L)
        }
    }

    /**
     * It snapshots and then clears the map so new lookups fail at once. Unlike deleteRecordInfo,
     * the files are deleted synchronously on the calling thread.
     */
    override fun clearAllRecordInfo() {
        val infoMap = HashMap<String, RecordInfo>(mRecordInfos)
        mRecordInfos.clear()

        val event = Monitor.instance.newEvent("sm_clear_all_record_info")
        event.addExtra("round_id", infoMap.keys.toList().toString()).report()

        // Iterates the snapshot, so entries added after the clear are untouched.
        for (record in infoMap) {
            val info = record.value
            if (info != null) {
                doDeleteRecordInfo(info)
            }
        }
    }

    /**
     * Produces one JSON object per round, keyed by round id; a concurrent change to the map cannot
     * affect the iteration because it runs over a copy.
     */
    @Throws(JSONException::class)
    override fun dumpRecordInfo(): JSONObject {
        val copyInfos = HashMap<String, RecordInfo>(mRecordInfos)
        val json = JSONObject()
        for (record in copyInfos) {
            val roundId = record.key
            val info = record.value?.toJson() ?: JSONObject()
            if (roundId != null) json.put(roundId, info)
        }
        return json
    }

    /**
     * The result may arrive synchronously on the caller's thread, when a lookup fails, or later on
     * the main thread after mixing. Either way the monitoring event is reported once, just before
     * the caller's callback.
     */
    override fun getRecordMixMediaFile(
        roundId: String,
        type: MixMediaType,
        callback: RecordCallback<MixMediaFileResult>
    ) {
        val event = Monitor.instance.newEvent("sm_get_record_mix_file")
            .addCategory("mix_type", type.suffix)
            .addExtra("round_id", roundId)
        // An empty round id is rejected with 12201 without touching the map.
        if (roundId.isNullOrEmpty()) {
            event.report()
            callback?.onResult(
                MixMediaFileResult(
                    "", type, false, MakerError(12201, RecordConstants.codeDesc(12201))
                )
            )
            return
        }

        var errorCode = 0
        val start = SystemClock.elapsedRealtime()
        // The wrapper measures the total cost from start with elapsedRealtime, so asynchronous
        // mixing time is included in the reported metric.
        errorCode = getRecordMixMediaFileInternal(roundId, type, object : RecordCallback<MixMediaFileResult> {
            val realCallback = callback
            override fun onResult(result: MixMediaFileResult) {
                val cost = SystemClock.elapsedRealtime() - start
                event.addCategory("result", result.error.code)
                    .addCategory("error_code", errorCode)
                    .addMetric("cost", cost)
                    .addExtra("path", result.path).report()
                realCallback?.onResult(result)
            }
        })
    }

    /**
     * Returns 0 once mixing has been queued, or the lookup error code when the callback has
     * already been invoked with a failure.
     */
    private fun getRecordMixMediaFileInternal(
        roundId: String,
        type: MixMediaType,
        callback: RecordCallback<MixMediaFileResult>?
    ): Int {
        //获取视频的录制文件
        val videoResult = getRecordVideoInfoInternal(roundId)
        if (!videoResult.isSuccess()) {
            callback?.onResult(
                MixMediaFileResult(
                    videoResult.path, type, false, videoResult.error
                )
            )
            return videoResult.error.code
        }

        //获取音频的录制文件
        val audioResult = getRecordAudioFileInternal(roundId)
        // When audio is unavailable, the callback receives the plain video path as MP4 along with
        // the video lookup's own error; the return value still carries the audio error code.
        if (!audioResult.isSuccess()) {
            //没找到音频，则退回到使用视频
            callback?.onResult(
                MixMediaFileResult(
                    videoResult.path, MixMediaType.MP4, videoResult.hasAudio, videoResult.error
                )
            )
            return audioResult.error.code
        }

        // The output goes beside the video file. For round "r1" and a suffix "mp4", the path is
        // <video dir>/mix_screen_record_r1.mp4.
        ThreadPoolHelper.executor.execute {
            val videoFile = File(videoResult.path)
            val outputFilePath = File(
                videoFile.parentFile,
                "mix_screen_record_${roundId}.${type.suffix}"
            ).absolutePath

            var error: MakerError = MakerError.createSuccess()
            // The remote mixer accepts the full lists of audio paths and offsets, so multi-segment
            // audio is mixed only on this path.
            if (RemoteMediaService.isAvailable()) {
                try {
                    //通过远程调用进行合成
                    RemoteMediaMixer.mix(
                        videoResult.path, videoResult.offsetMs,
                        audioResult.path, audioResult.offsetMs,
                        outputFilePath
                    )
                } catch (t: Throwable) {
                    error = ErrorMapper.fromThrowable(t, 10020).error
                    Logger.error(TAG, "Failed to mix video and audio", t)
                }
            } else if (audioResult.path.size <= 1) {
                try {
                    //调用本进程的 mediatool lib 进行合成
                    MediaToolMixer.mux(
                        videoResult.path, audioResult.path.firstOrNull() ?: "",
                        videoResult.offsetMs,
                        audioResult.offsetMs.firstOrNull() ?: 0L,
                        outputFilePath
                    )
                } catch (t: Throwable) {
                    error = ErrorMapper.fromThrowable(t, 10020).error
                    Logger.error(TAG, "Failed to mix video and audio", t)
                }
            } else {
                // With several segments and no remote service there is no mux path, so a 10020
                // error is built instead.
                val msg = "getRecordMixMediaFileInternal() audioList.size = ${audioResult.path.size} but no ffmpeg lib to mux"
                error = MakerError(10020, msg)
                Logger.warn(TAG, "Failed to mix video and audio: $msg")
            }

            // The result is always delivered on the main thread, including when mixing failed,
            // with the error set.
            mMainHandler.post {
                callback?.onResult(
                    MixMediaFileResult(outputFilePath, type, true, error)
                )
            }
        }

        return 0
    }

    /**
     * Wraps getRecordVideoInfoInternal with a monitor event; the offset and path are recorded only
     * on success.
     */
    override fun getRecordVideoFile(roundId: String): RecordVideoFileResult {
        val event = Monitor.instance.newEvent("sm_get_record_video")
            .addExtra("round_id", roundId)
        if (roundId.isNullOrEmpty()) {
            event.report()
            return RecordVideoFileResult(
                "", 0L, false, MakerError(12201, RecordConstants.codeDesc(12201))
            )
        }
        val result = getRecordVideoInfoInternal(roundId)
        event.addCategory("result", result.error.code)
        if (result.isSuccess()) {
            event.addMetric("offset", result.offsetMs).addExtra("path", result.path)
        }
        event.report()
        return result
    }

    /**
     * Same pattern as getRecordVideoFile; the offset and path lists are stringified for the event.
     */
    override fun getRecordAudioFile(roundId: String): RecordAudioFileResult {
        val event = Monitor.instance.newEvent("sm_get_record_audio")
            .addExtra("round_id", roundId)
        if (roundId.isNullOrEmpty()) {
            event.report()
            return RecordAudioFileResult(
                mutableListOf(), mutableListOf(), MakerError(12201, RecordConstants.codeDesc(12201))
            )
        }
        val result = getRecordAudioFileInternal(roundId)
        event.addCategory("result", result.error.code)
        if (result.isSuccess()) {
            event.addMetric("offset", result.offsetMs.toString()).addExtra("path", result.path.toString())
        }
        event.report()
        return result
    }

    /**
     * Bit flags combined in MediaFileInfo.mediaType and tested with a bitwise and.
     */
    const val MEDIA_TYPE_VIDEO = 0x01
    const val MEDIA_TYPE_AUDIO = 0x02
    const val MEDIA_TYPE_AUDIO_PCM = 0x04
}
