/*
 * Declares the post-processing side of screen recording: highlight task creation, traffic queries
 * and upload speed limits, video listing and deletion, share info, material download, saving to a
 * server, local download handlers and cache management. Most calls are asynchronous and report
 * through a dedicated callback type. A few return a value directly, such as the String from
 * generateHighlightTask or the Boolean from setUploadMaxSpeed. Many methods are keyed by a taskId,
 * aliasId or roleId and serverId pair. init takes a nullable IReplayDownloadService, so an
 * implementation has to handle that service being absent.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.app.Application
import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi

import org.json.JSONObject

/**
 * IIndieProcessService declares no members, so everything callable here is listed in this body or
 * comes from IModuleApi.
 */
interface IRecordProcessService : IModuleApi, IIndieProcessService {

    /**
     * 初始化
     *
     * 线程
     */
    @InternalApi
    fun init(context: Context, gsdkDownloadService: IReplayDownloadService?)

    /**
     * 执行录屏后处理
     * @param taskId 任务ID，一场战斗会生成一个taskId
     * 全量的mp4视频保存到指定的路径
     */
    fun postRecordProcess(taskId: String, callback: PostProcessCallback)

    /**
     * 生成高光视频任务，内部会约定后执行
     */
    fun generateHighlightTask(config: ProcessConfig): String

    /**
     * 生成高光任务，根据 replayId 确定任务
     */
    fun generateHighLightCover(taskId: String, coverInfo: String, callback: GenerateHighLightCoverListener)

    /**
     * 查询加工带宽使用量(包括上传和下载)
     */
    fun getWebTraffic(
        taskId: String, funcType: FuncType,
        trafficCallback: WebTrafficCallback
    )

    /**
     * 设置上传视频速度
     * @param roundId 为空字符串时，设置全局上下载速度
     * @param speed 设置最大网速
     */
    fun setUploadMaxSpeed(speed: Int, roundId: String): Boolean


    /**
     * 获取上一次未确认(跳转分享)的高光任务
     */
    fun fetchLastPendingHighlightVideos(app: Application, callback: PostProcessCallback): List<String>

    /**
     * 获取上一次未确认(保存到 B 站) 的高光视频信息
     */
    fun fetchLastSaveToServerTaskList(callback: SaveToServerCallback): List<String>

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
     * 加工侧依赖大厅：支持指定 serverId, roleId 查询视频列表，支持分页逻辑
     */
    fun fetchOtherVideoList(
        serverId: Int,
        roleId: String,
        targetServerId: Int,
        targetRoleId: String,
        pageToken: String,
        count: Int,
        callback: FetchOtherVideoCallback
    )

    /**
     * 查看他人 战报视频（通过 aliasId 集合）
     */
    fun fetchVideoListWithAliasIds(serverId: Int, roleId: String, aliasIdList: List<String>, callback: FetchVideoListCallback)

    /**
     * 删除单个视频
     */
    fun deleteVideoRecord(
        context: Context,
        params: Map<String, Any>,
        callback: DeleteVideoRecordCallback
    )

    /**
     * 获取自己生命周期内产生的 TaskId
     */
    fun getReplayTrackIdForTask(taskId: String): String?

    /**
     * 是否可以跳过关键帧查询问题
     */
    fun hasKeyMoment(taskId: String, callback: QueryKeyMomentCallback)

    /**
     * 获取分享信息，对所有渠道分享都有用
     */
    fun queryShareInfo(
        roleId: String,
        serverId: Int,
        aliasId: String,
        extra: JSONObject?,
        callback: QueryShareInfoCallback
    )

    /**
     * 是否可以跳过关键帧查询问题
     */
    fun hasCollection(taskId: String, callback: QueryCollectionCallback)

    /**
     * 是否可以跳过内置 Albaum 图集查询问题
     */
    fun hasPictureList(taskId: String, callback: QueryPictureListCallback)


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
    fun saveToServer(
        params: Map<String, Any>,
        saveToServerCallback: SaveToServerCallback
    )

    /**
     * 存储视频到B站，如需屏录后处理，需使用postRecordProcess(.., callback:)
     */
    @Deprecated("Don't use it")
    fun saveToServer(taskId: String, saveToServerCallback: SaveToServerCallback)

    /**
     * 获取视频下载 handler
     */
    fun obtainDownloadHandler(
        app: Application,
        videoFileInfo: VideoFileInfo
    ): IVideoDownloadHandler

    /**
     * 删除本地视频
     */
    fun deleteLocalFile(filePath: String): Boolean

    /**
     * 查询视频下载进度
     */
    fun queryVideoProgress(aliasId: String, callback: IProgressCallback?)

    /**
     * These task controls answer with a Boolean return value instead of a callback, so the caller
     * learns the outcome synchronously.
     */
    fun pauseTaskWithId(taskId: String): Boolean
    fun resumeTaskWithId(taskId: String): Boolean
    /**
     * Deletion shares the same taskId key as pause and resume, so a task id obtained once can
     * drive all three.
     */
    fun deleteTaskWithId(taskId: String): Boolean

    /**
     * clearCache reports nothing back; the only way this interface offers to read the cache size
     * is calculateCacheSize, which delivers a Long through ICalculateCacheCallback.
     */
    fun clearCache()
    fun calculateCacheSize(callback: ICalculateCacheCallback)
}
