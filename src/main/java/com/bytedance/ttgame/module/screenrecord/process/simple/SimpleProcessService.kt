package com.bytedance.ttgame.module.screenrecord.process.simple

import android.content.Context
import com.bytedance.game.geditor.api.GVideoEncodeSetting
import com.bytedance.game.geditor.api.source.GAudioClip
import com.bytedance.game.geditor.api.source.visual.GVideoClip
import com.bytedance.game.gffmpeg.FFmpegCmd
import com.bytedance.game.replay.preview.PreviewInfo
import com.bytedance.game.replay.preview.ReplayPreviewBridge
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.CutInfo
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.ISimpleProcessService
import com.bytedance.ttgame.module.screenrecord.api.ISimpleStickerInfo
import com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo
import com.bytedance.ttgame.module.screenrecord.api.SampleAddStickerCallback
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResult
import com.bytedance.ttgame.module.screenrecord.api.SampleClipResultCallback
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResult
import com.bytedance.ttgame.module.screenrecord.api.SampleCutResultCallback
import com.bytedance.ttgame.module.screenrecord.api.SampleStickerResult
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetInfo
import com.bytedance.ttgame.module.screenrecord.api.SimpleAssetType
import com.bytedance.ttgame.module.screenrecord.api.SimpleBGMInfo
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputDirType
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputInfo
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.SimpleProcessResult
import com.bytedance.ttgame.module.screenrecord.api.SimpleVideoInfo
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The simple processing of recorded videos: cutting ranges out of a video (with an audio file cut
 * alongside), cutting and joining them, and the media editor's light process. Each call returns
 * its task id at once and reports through its callback.
 */
class SimpleProcessService : ISimpleProcessService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private var app: Context? = null
    /**
     * Running tasks by id, for pause, resume and delete. A task is removed before its result goes
     * to the caller (see newTask).
     */
    private val tasks = ConcurrentHashMap<String, SimpleProcessTask>()

    override fun init(context: Context) {
        // Only the application context is kept, so this service holds no Activity.
        app = context.applicationContext
        SimplePostRecordProcessor.initDirs(context.applicationContext, context.applicationContext.filesDir)
    }

    override fun indieInit(context: Context) {
        init(context)
    }

    override fun setDebug(debug: Boolean) {
        ReplayManager.debug = debug
    }

    override fun sampleClipVideo(
        videoPath: String, audioPath: String?, audioOffset: Long, videoOffset: Long,
        ranges: List<ReplayRangeInfo>, sampleClipResultCallback: SampleClipResultCallback?
    ): String = cut(videoPath, audioPath, audioOffset, videoOffset, ranges, false, sampleClipResultCallback) {
        // A result without outputs gives an empty list, not null.
        sampleClipResultCallback?.onResult(SampleClipResult(it.gsdkError, it.mp4OutPathList.orEmpty().toMutableList()))
    }

    override fun sampleProcessVideo(
        videoPath: String, audioPath: String?, audioOffset: Long, videoOffset: Long,
        ranges: List<ReplayRangeInfo>, sampleCutResultCallback: SampleCutResultCallback
    ): String = cut(videoPath, audioPath, audioOffset, videoOffset, ranges, true, sampleCutResultCallback) {
        sampleCutResultCallback.onResult(SampleCutResult(it.gsdkError, it.concatPath))
    }

    /**
     * Overloads leave the audio path null and both offsets 0.
     */
    override fun sampleProcessVideo(videoPath: String, ranges: List<ReplayRangeInfo>, sampleCutResultCallback: SampleCutResultCallback): String =
        sampleProcessVideo(videoPath, null, ranges, sampleCutResultCallback)

    override fun sampleProcessVideo(
        videoPath: String, audioPath: String?, ranges: List<ReplayRangeInfo>, sampleCutResultCallback: SampleCutResultCallback
    ): String = sampleProcessVideo(videoPath, audioPath, 0L, 0L, ranges, sampleCutResultCallback)

    override fun simpleAddSticker(videoPath: String, stickerInfo: List<ISimpleStickerInfo>, sampleAddStickerCallback: SampleAddStickerCallback): String =
        simpleAddSticker(videoPath, stickerInfo, sampleAddStickerCallback, 0)

    override fun simpleAddSticker(
        videoPath: String, stickerInfo: List<ISimpleStickerInfo>, sampleAddStickerCallback: SampleAddStickerCallback, bitrate: Int
    ): String {
        val info = LightProcessInfo()
        info.videoInfoList.add(SimpleVideoInfo(videoPath))
        info.stickerInfoList.addAll(stickerInfo)
        return light(info, sampleAddStickerCallback) {
            // The first output path is the result, or an empty string when there is none.
            sampleAddStickerCallback.onResult(SampleStickerResult(it.gsdkError, it.mp4OutPathList?.firstOrNull() ?: ""))
        }
    }

    override fun lightProcess(lightProcessInfo: LightProcessInfo, callback: SimpleProcessCallback): String? =
        light(lightProcessInfo, callback) {
            callback.onResult(SimpleProcessResult(it.gsdkError, it.mp4OutPathList?.firstOrNull() ?: ""))
        }

    override fun simpleAddBGM(
        videoInfoList: List<SimpleVideoInfo>, bgmInfoList: List<SimpleBGMInfo>,
        outputInfo: SimpleOutputInfo, simpleProcessCallback: SimpleProcessCallback
    ): String {
        val info = LightProcessInfo()
        info.videoInfoList.addAll(videoInfoList)
        info.bgmInfoList.addAll(bgmInfoList)
        info.outputInfo = outputInfo
        // A null task id becomes an empty string.
        return lightProcess(info, simpleProcessCallback) ?: ""
    }

    /**
     * The replay preview's token of the job: its clips (a clip without a trim duration is played
     * whole), its music and its output size.
     */
    override fun generatePreviewToken(lightProcessInfo: LightProcessInfo): String {
        val info = PreviewInfo()
        lightProcessInfo.videoInfoList.forEach {
            // A trim duration of 0 or less falls back to the file's length. For example,
            // 12,500,000 us plays as 12.5 s, and an unreadable file gives 0.0.
            val duration = it.trimDuration.takeIf { d -> d > 0 }
                ?: FFmpegCmd.parseMediaInfo(it.filePath ?: "", 1)?.let { media -> media.durationUs / 1000000.0 } ?: 0.0
            info.videoList.add(GVideoClip(it.filePath, duration))
        }
        lightProcessInfo.bgmInfoList.forEach { info.audioList.add(GAudioClip(it.filePath)) }
        val output = lightProcessInfo.outputInfo
        info.setting = GVideoEncodeSetting(output.width, output.height, output.fps, output.bitrate, 1)
        return ReplayPreviewBridge.generateToken(info)
    }

    /** An asset that can't be read is not valid. */
    override fun assetInfoForType(type: SimpleAssetType, filePath: String): SimpleAssetInfo {
        // Checked first so missing paths and directories never reach the parsers.
        if (!File(filePath).isFile) {
            return SimpleAssetInfo(false)
        }
        return when (type) {
            // An image counts as valid only when both its width and height are positive.
            SimpleAssetType.GMReplayAssetTypeImage -> Util.getPictureSize(filePath).let {
                SimpleAssetInfo(it.first > 0 && it.second > 0, it.first, it.second, 0.0)
            }
            SimpleAssetType.GMReplayAssetTypeAudio -> FFmpegCmd.parseMediaInfo(filePath, 0)
                ?.let { SimpleAssetInfo(it.durationUs / 1000000.0) } ?: SimpleAssetInfo(false)
            // A video the parser can read counts as valid whatever its size.
            SimpleAssetType.GMReplayAssetTypeVideo -> FFmpegCmd.parseMediaInfo(filePath, 1)
                ?.let { SimpleAssetInfo(true, it.width, it.height, it.durationUs / 1000000.0) } ?: SimpleAssetInfo(false)
        }
    }

    override fun clearOutputDir(context: Context, type: SimpleOutputDirType) {
        // Every type clears the same result directory.
        SimplePostRecordProcessor.clearResultDir(context)
    }

    /**
     * An unknown or finished id gives false.
     */
    override fun pauseTaskWithId(taskId: String): Boolean = tasks[taskId]?.pause() ?: false

    override fun resumeTaskWithId(taskId: String): Boolean = tasks[taskId]?.resume() ?: false

    override fun deleteTaskWithId(taskId: String): Boolean = tasks[taskId]?.delete() ?: false

    /**
     * Cuts the ranges (seconds) out of the video, and out of the audio file when one is given; with
     * join, the clips are joined into one video.
     */
    private fun cut(
        videoPath: String, audioPath: String?, audioOffset: Long, videoOffset: Long, ranges: List<ReplayRangeInfo>,
        join: Boolean, progressable: IProgressable?, onResult: (SimpleProcessTask.InnerSampleResult) -> Unit
    ): String {
        // The task is created before the checks so even an early failure has an id to return and
        // is reported through the task.
        val task = newTask(progressable, onResult)
        val context = app
        if (context == null || !File(videoPath).isFile) {
            // A missing init is reported as CODE_OTHER_ERROR. A path that isn't a file is reported
            // as CODE_RECORD_FILE_NOT_EXIST.
            val code = if (context == null) ScreenRecordErrorCode.CODE_OTHER_ERROR else ScreenRecordErrorCode.CODE_RECORD_FILE_NOT_EXIST
            task.subscriber.onNext(SimpleProcessTask.InnerSampleResult(WrapperGSDKError(code)))
            return task.mTaskId
        }
        // A non-empty audio path selects the UNITY audio engine; null or empty keeps DEFAULT.
        val config = Config(
            null, null, 0, null,
            if (audioPath.isNullOrEmpty()) AudioEngineType.DEFAULT else AudioEngineType.UNITY,
            audioPath, videoOffset, audioOffset, 0, 0L
        )
        val processor = SimplePostRecordProcessor(context, config, videoPath, 0L, 0L, task)
        // One timestamp per call keeps this call's clip names apart from earlier calls, and the
        // index keeps its ranges apart. For example: v_<stamp>_0.mp4 and v_<stamp>_1.mp4, with
        // matching a_ names ending .m4a.
        val stamp = System.currentTimeMillis()
        val videoCuts = ranges.mapIndexed { i, range ->
            CutInfo(range.startTime, range.endTime, File(SimplePostRecordProcessor.cutDir, "v_${stamp}_$i.mp4").absolutePath)
        }
        // An audio cut is listed for each range even when no audio path is given.
        val audioCuts = ranges.mapIndexed { i, range ->
            CutInfo(range.startTime, range.endTime, File(SimplePostRecordProcessor.cutDir, "a_${stamp}_$i.m4a").absolutePath)
        }
        // The runner must be set before start so the task has its work when it begins.
        task.runner = { processor.processSimple(videoCuts, audioCuts, join, it.subscriber, it.progress) }
        task.start()
        return task.mTaskId
    }

    private fun light(info: LightProcessInfo, progressable: IProgressable, onResult: (SimpleProcessTask.InnerSampleResult) -> Unit): String {
        val task = newTask(progressable, onResult)
        // Without init, the task fails at once with CODE_OTHER_ERROR, but its id is still
        // returned.
        val context = app ?: return task.mTaskId.also {
            task.subscriber.onNext(SimpleProcessTask.InnerSampleResult(WrapperGSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR)))
        }
        val config = Config(null, null, 0, null, AudioEngineType.DEFAULT, null, 0L, 0L, 0, 0L)
        // Uses the first video's path, or an empty string when there are no videos.
        val processor = SimplePostRecordProcessor(context, config, info.videoInfoList.firstOrNull()?.filePath ?: "", 0L, 0L, task)
        task.runner = { processor.lightProcess(info, it.subscriber, it.progress) }
        task.start()
        return task.mTaskId
    }

    private fun newTask(progressable: IProgressable?, onResult: (SimpleProcessTask.InnerSampleResult) -> Unit): SimpleProcessTask {
        val taskId = UUID.randomUUID().toString()
        // The task leaves the map before onResult runs, so from inside the callback its id no
        // longer pauses, resumes or deletes anything.
        val task = SimpleProcessTask(taskId, progressable) {
            tasks.remove(taskId)
            onResult(it)
        }
        tasks[taskId] = task
        return task
    }
}
