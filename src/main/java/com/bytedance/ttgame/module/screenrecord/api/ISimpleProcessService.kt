/*
 * Declares lightweight video processing: clipping, cut-and-join, sticker overlay, layer and filter
 * processing, background music mixing, asset inspection and output cleanup. Long-running
 * operations return a String and report completion through their callback. Pause, resume and
 * delete take a taskId String. The shorter sampleClipVideo overloads have default bodies that
 * forward to the full six-argument version, so an implementer only has to provide that one.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi

/**
 * 精简API - 处理对应
 */
interface ISimpleProcessService : IModuleApi, IIndieSimpleService {

    /**
     * 初始化
     *
     * 线程
     */
    fun init(context: Context)

    /**
     * video cut, 裁剪视频
     */
    fun sampleClipVideo(
        videoPath: String,
        audioPath: String?,
        audioOffset: Long, videoOffset: Long,
        ranges: List<ReplayRangeInfo>,
        sampleClipResultCallback: SampleClipResultCallback?
    ): String

    /**
     * Forwards with audioPath set to null to the four-argument overload below, which fills in both
     * offsets. A call with only videoPath and ranges therefore ends up as
     * sampleClipVideo(videoPath, null, 0, 0L, ranges, callback).
     */
    fun sampleClipVideo(
        videoPath: String,
        ranges: List<ReplayRangeInfo>,
        sampleClipResultCallback: SampleClipResultCallback?
    ): String =
        sampleClipVideo(videoPath, null, ranges, sampleClipResultCallback)

    /**
     * Supplies 0 for audioOffset and 0L for videoOffset; the plain literal 0 is accepted because
     * the target parameter type is Long.
     */
    fun sampleClipVideo(
        videoPath: String,
        audioPath: String?,
        ranges: List<ReplayRangeInfo>,
        sampleClipResultCallback: SampleClipResultCallback?,
    ): String =
        sampleClipVideo(videoPath, audioPath, 0, 0L, ranges, sampleClipResultCallback)

    /**
     * video cut, 裁剪视频并拼接
     */
    fun sampleProcessVideo(
        videoPath: String,
        audioPath: String?,
        audioOffset: Long, videoOffset: Long,
        ranges: List<ReplayRangeInfo>,
        sampleCutResultCallback: SampleCutResultCallback
    ): String

    /**
     * Unlike the sampleClipVideo shortcuts, these shorter sampleProcessVideo overloads have no
     * default body, so each implementation has to define them itself.
     */
    fun sampleProcessVideo(
        videoPath: String,
        ranges: List<ReplayRangeInfo>,
        sampleCutResultCallback: SampleCutResultCallback
    ): String

    fun sampleProcessVideo(
        videoPath: String,
        audioPath: String?,
        ranges: List<ReplayRangeInfo>,
        sampleCutResultCallback: SampleCutResultCallback
    ): String

    /**
     * video and音频拼合，会预先增加加必要的切图逻辑（如无切图逻辑，请配置有效的 ranges）
     */
    fun simpleAddSticker(
        videoPath: String,
        stickerInfo: List<ISimpleStickerInfo>,
        sampleAddStickerCallback: SampleAddStickerCallback
    ): String

    /**
     * video and音频拼合，会预先增加加必要的切图逻辑（如无切图逻辑，请配置有效的ranges）
     */
    fun simpleAddSticker(
        videoPath: String,
        stickerInfo: List<ISimpleStickerInfo>,
        sampleAddStickerCallback: SampleAddStickerCallback,
        bitrate: Int
    ): String

    /**
     * 生成图层，滤镜等
     */
    fun lightProcess(lightProcessInfo: LightProcessInfo, callback: SimpleProcessCallback): String?

    /**
     * 生成图层，滤镜等
     */
    fun generatePreviewToken(lightProcessInfo: LightProcessInfo): String

    /**
     * 简易版本.
     */
    fun simpleAddBGM(
        videoInfoList: List<SimpleVideoInfo>,
        bgmInfoList: List<SimpleBGMInfo>,
        outputInfo: SimpleOutputInfo,
        simpleProcessCallback: SimpleProcessCallback
    ): String

    /**
     * Synchronous lookup that returns the SimpleAssetInfo for the given asset type and file path.
     */
    fun assetInfoForType(type: SimpleAssetType, filePath: String): SimpleAssetInfo

    fun clearOutputDir(context: Context, type: SimpleOutputDirType)

    /**
     * These task controls take a taskId String and return a Boolean instead of using a callback.
     */
    fun pauseTaskWithId(taskId: String): Boolean
    fun resumeTaskWithId(taskId: String): Boolean
    fun deleteTaskWithId(taskId: String): Boolean

    fun setDebug(debug: Boolean)
}
