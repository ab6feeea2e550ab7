/*
 * Declares a combined facade that puts recording, post-processing, clipping and sharing in one
 * interface. It covers capability checks, prepare, start and stop, highlight tasks, video lists,
 * material download, saving to a server, download handlers, cache control and audio hook switches.
 * Many members repeat signatures from IRecordService, IRecordProcessService and
 * IReplayShareService, but some differ in nullability. Here getReplayTrackIdForTask returns a
 * non-null String, while obtainDownloadHandler may return null. Asynchronous work reports through
 * callback interfaces; ids and Boolean flags come back as return values.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback

import java.util.ArrayList

/**
 * Extends only IModuleApi; unlike IRecordProcessService, it does not also extend
 * IIndieProcessService.
 */
interface IScreenRecordService : IModuleApi {

    /**
     * 初始化
     *
     * 线程
     */
    @InternalApi
    fun init(context: Context)

    /**
     * SDK 初始化
     */
    fun sdkInit(context: Context)

    /**
     * 执行录屏后处理
     * @param taskId 任务ID，一场战斗会生成一个taskId
     * 全量的mp4视频保存到指定的路径
     */
    fun postRecordProcess(taskId: String, callback: PostProcessCallback)

    /**
     * Takes a PostProcessCallback and also returns a List<String>, matching the signature of the
     * same method in IRecordProcessService.
     */
    fun fetchLastPendingHighlightVideos(app: Application, callback: PostProcessCallback): List<String>

    /**
     * 生成高光视频任务，内部会约定后执行
     */
    fun generateHighlightTask(config: ProcessConfig): String

    /**
     * 查询加工带宽使用量(包括上传和下载)
     */
    fun getWebTraffic(
        taskId: String, funcType: FuncType,
        trafficCallback: WebTrafficCallback
    )

    /**
     * 设置上传视频速度
     * @param taskId 为空字符串时，设置全局上下载速度
     * @param speed 设置最大网速
     */
    fun setUploadMaxSpeed(speed: Int, taskId: String): Boolean

    /**
     * 是否支持
     */
    fun isSupported(activity: Activity): Boolean

    /**
     * 准备录屏
     *
     * 线程
     */
    fun prepare(activity: Activity, callback: ScreenRecordCallback)

    /**
     * 开始录屏, 返回调用异步的唯一ID
     * 开放内录的能力，通过视频看到游戏内的声音。
     * 设置是否使用内录，从而对接不同的视频组件。
     * 线程
     */
    fun startScreenRecord(config: RecordConfig): String

    /**
     * 录制声音相关接口。
     * 1. 是否支持（开发能力选择）-> 新增基础接口是否支持 上方isSupported(RECORD_AUDIO)
     * 2. 开启是否成功（自检能力） -> 执行开始录制后的回调内容，无新增接口
     */


    /**
     * 停止录屏
     *
     * 线程
     */
    fun stopScreenRecord()

    /**
     * 获取当前已录制视频的毫秒时间戳
     */
    fun fetchCurrentRecordingTimestamp(): Long

    /**
     * 获取录屏源视频
     */
    @Deprecated(message = "Please use IRecordService.getPureRecordVideo and IRecordService.getPureRecordAudio API")
    fun getRecordSourceVideo(roundId: String, callback: GetRecordVideoCallback)

    /**
     * video cut, 裁剪视频并拼接
     */
    fun sampleProcessVideo(
        videoPath: String,
        ranges: List<ReplayRangeInfo>,
        sampleCutResultCallback: SampleCutResultCallback
    ): String

    /** --------------------------------------------------------- */
    /** --------------------- Local cache --------------------- */
    /** --------------------------------------------------------- */
    /**
     * 获取 serverId，roleId 账号拥有的所有视频
     * 对应 list，内部已经是对 创建时间 进行了倒序
     */
    fun fetchUserVideoList(
        context: Context,
        params: Map<String, Any>,
        callback: FetchMarketingCallback
    )

    /**
     * 删除单个视频
     */
    fun deleteVideoRecord(context: Context, params: Map<String, Any>, callback: DeleteVideoRecordCallback)

    /**
     * 获取 serverId，roleId 账号过去生命周期中所有的 TaskId
     */
    fun getReplayTrackIdForTask(taskId: String): String

    /**
     * 是否可以跳过关键帧查询问题
     */
    fun hasKeyMoment(taskId: String, callback: QueryKeyMomentCallback)

    /**
     * 是否支持直播
     */
    fun shareBehindEnable(): Boolean

    /**
     * 分享
     */
    fun shareVideo(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        hashTag: ArrayList<String>,
        callback: TTShareEventCallback
    )

    /**
     * 分享至直播间
     */
    fun shareVideoBehind(
        activity: Activity,
        path: String,
        aid: String,
        shareId: String,
        serverId: Int,
        roleId: String,
        text: String?,
        hashTag: ArrayList<String>,
        withAnchor: Boolean,
        callback: TTShareEventCallback
    )

    /**
     * 下载素材，会先进行检测，若无需下载，会触发成功回调
     */
    fun downloadMaterial(callback: IDownloadMaterialCallback)

    /**
     * 检测是否需要更新素材
     */
    fun requestNeedUpdate(callback: INeedUpdateCallback)

    /**
     * 存储视频资源到B站
     */
    fun saveToServer(taskId: String, saveToServerCallback: SaveToServerCallback)

    /**
     * 获取视频下载 handler
     */
    fun obtainDownloadHandler(
        app: Application,
        videoFileInfo: VideoFileInfo
    ): IVideoDownloadHandler?

    /**
     * 删除本地视频
     */
    fun deleteLocalFile(filePath: String): Boolean

    /**
     * 查询视频下载进度
     */
    fun queryVideoProgress(aliasId: String, callback: IProgressCallback?)

    /**
     * Task controls return a Boolean synchronously, keyed by the same taskId string used elsewhere
     * in this interface.
     */
    fun pauseTaskWithId(taskId: String): Boolean
    fun resumeTaskWithId(taskId: String): Boolean
    fun deleteTaskWithId(taskId: String): Boolean

    /**
     * clearCache returns nothing; calculateCacheSize is the only way this interface offers to read
     * the cache size, as a Long through its callback.
     */
    fun clearCache()
    fun calculateCacheSize(callback: ICalculateCacheCallback)

    /**
     * Both audio checks take a Context, unlike isSupportInnerRecord, so their answer can depend on
     * the context passed in.
     */
    fun isAudioHookEnable(context: Context): Boolean

    fun enableAudioRealTime(context: Context): Boolean

    /**
     * These two match the IRecordService members of the same names, including the Boolean switch
     * between inner and non-inner recording.
     */
    fun isSupportInnerRecord(): Boolean

    fun setUsingInnerRecord(useInnerRecord: Boolean)
}
