package com.bytedance.ttgame.module.screenrecord.process

import android.app.Application
import android.content.Context
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.api.DeleteVideoRecordCallback
import com.bytedance.ttgame.module.screenrecord.api.FetchMarketingCallback
import com.bytedance.ttgame.module.screenrecord.api.FetchOtherVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.FetchVideoListCallback
import com.bytedance.ttgame.module.screenrecord.api.FuncType
import com.bytedance.ttgame.module.screenrecord.api.GenerateHighLightCoverListener
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback
import com.bytedance.ttgame.module.screenrecord.IProcessTask.TaskStatus
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback
import com.bytedance.ttgame.module.screenrecord.api.IProcessInjector
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback
import com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService
import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService
import com.bytedance.ttgame.module.screenrecord.api.IVEVideoEditorService
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig
import com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback
import com.bytedance.ttgame.module.screenrecord.api.ReplayServiceManager
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback
import com.bytedance.ttgame.module.screenrecord.api.CutMode
import com.bytedance.ttgame.module.screenrecord.api.ReplayRangeInfo
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode
import com.bytedance.ttgame.module.screenrecord.task.HighlightProcessTask
import com.bytedance.ttgame.module.screenrecord.task.HighlightProcessTask.Companion.toConvertResult
import com.bytedance.ttgame.module.screenrecord.HighlightManager
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.api.ReplayGlobal
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.screenrecord.NetCommonError
import com.bytedance.ttgame.module.screenrecord.api.VideoInfo
import com.bytedance.ttgame.module.screenrecord.api.VideoInfoData
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.net.AiBuildInfo
import com.bytedance.ttgame.module.screenrecord.net.AiBuildInfoList
import com.bytedance.ttgame.module.screenrecord.net.INetApi
import com.bytedance.ttgame.module.screenrecord.net.JsonUtil
import com.bytedance.ttgame.module.screenrecord.net.VideoNet
import com.bytedance.ttgame.module.screenrecord.net.ttnetimpl.NetInnerImpl
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The processing side of replay: keeps the highlight tasks of this run (HighlightProcessTask: cut
 * with ffmpeg, upload, made by the video server or the local editor, saved to the server), hands
 * out one download handler per alias id, and answers the task and video list queries.
 * Covers are not in this build: that call answers with an error.
 */
class RecordProcessService : IRecordProcessService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private var context: Context? = null
    private var downloadService: IReplayDownloadService? = null
    private val handlers = ConcurrentHashMap<String, IVideoDownloadHandler>()
    private val tasks = ConcurrentHashMap<String, HighlightProcessTask>()

    @Volatile
    private var uploadMaxSpeed = 0

    companion object {
        /** The local video editor of the app, when it has one (the local edit mode needs it). */
        @JvmStatic
        var veEditorService: IVEVideoEditorService? = null

        /** Gives the country code the video server's requests carry. */
        @JvmStatic
        var processInjector: IProcessInjector? = null
    }

    override fun init(context: Context, gsdkDownloadService: IReplayDownloadService?) {
        this.context = context.applicationContext
        downloadService = gsdkDownloadService
        PostRecordProcessor.initDirs(context, context.cacheDir)
        veEditorService = ReplayServiceManager.getService(IVEVideoEditorService::class.java)?.also { it.init(context) }
        initNet()
    }

    /**
     * The video server is the SDK's server: VideoNet's API and the plain client of the role video
     * lists both go to its host.
     */
    private fun initNet() {
        val host = ChannelConstants.GSDK_SERVER_URL.trimEnd('/') + "/"
        if (ReplayManager.innerConfig == null) {
            ReplayManager.innerConfig = ReplayManager.InnerConfig(host)
        }
        val retrofit = ModuleManager.getService(IRetrofitService::class.java)?.createNewRetrofit(host) ?: return
        VideoNet.init(retrofit.create(INetApi::class.java))
        ReplayManager.sNetClient = NetInnerImpl(retrofit)
    }

    override fun generateHighlightTask(config: ProcessConfig): String {
        val taskId = UUID.randomUUID().toString()
        tasks[taskId] = HighlightProcessTask(context!!, taskId, config).apply { mReplayTraceId = UUID.randomUUID().toString() }
        return taskId
    }

    override fun getReplayTrackIdForTask(taskId: String): String? = tasks[taskId]?.mReplayTraceId

    override fun postRecordProcess(taskId: String, callback: PostProcessCallback) {
        val task = tasks[taskId]
        val error = when {
            task == null -> codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR)
            task.mTaskStatus == TaskStatus.CLICK_PAUSE -> codeError(ScreenRecordErrorCode.CODE_USER_PAUSE)
            task.mProcessConfig.cutMode != CutMode.PICTURE &&
                (task.mProcessConfig.videoPath.isNullOrEmpty() || !File(task.mProcessConfig.videoPath!!).exists()) ->
                codeError(ScreenRecordErrorCode.CODE_RECORD_FILE_NOT_EXIST)
            else -> null
        }
        if (error == null) {
            task!!.process(callback)
            return
        }
        callback.onResult(PostProcessResult(taskId, error))
    }

    override fun pauseTaskWithId(taskId: String): Boolean = tasks[taskId]?.pause() ?: false

    override fun resumeTaskWithId(taskId: String): Boolean = tasks[taskId]?.resume() ?: false

    override fun deleteTaskWithId(taskId: String): Boolean = tasks.remove(taskId)?.delete() != null

    /**
     * An empty roundId sets the speed for all uploads; else the task's own speed.
     */
    override fun setUploadMaxSpeed(speed: Int, roundId: String): Boolean {
        if (roundId.isEmpty()) {
            uploadMaxSpeed = speed
            tasks.values.forEach {
                it.mProcessConfig.uploadMaxSpeed = speed
                it.mUploadMaxSpeed.postValue(speed)
            }
            return true
        }
        val task = tasks[roundId] ?: return false
        task.mProcessConfig.uploadMaxSpeed = speed
        task.mUploadMaxSpeed.postValue(speed)
        return true
    }

    /**
     * One handler per alias id, so that subscribe, start, delete and query of one video reach the
     * same download. A video named by its alias id alone gets its url from the video server's
     * video info of the player's role when it starts.
     */
    override fun obtainDownloadHandler(app: Application, videoFileInfo: VideoFileInfo): IVideoDownloadHandler {
        val service = downloadService ?: throw IllegalStateException("no replay download service")
        return handlers.getOrPut(videoFileInfo.aliasId) {
            val handler = service.obtainHandler(app, videoFileInfo)
            object : IVideoDownloadHandler by handler {
                override fun start() {
                    if (videoFileInfo.url.isNotEmpty()) {
                        return handler.start()
                    }
                    Single.defer {
                        VideoNet.fetchVideoListWidthAliasIds(ReplayGlobal.getInstance().serverId,
                            ReplayGlobal.getInstance().roleId, listOf(videoFileInfo.aliasId))
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ videos ->
                            videos.firstOrNull { it.aliasId == videoFileInfo.aliasId }?.let { videoFileInfo.url = it.playUrl }
                            handler.start()
                        }, { handler.start() })
                }
            }
        }
    }

    override fun queryVideoProgress(aliasId: String, callback: IProgressCallback?) {
        val handler = handlers[aliasId]
        if (handler == null) {
            callback?.onResult(codeError(ScreenRecordErrorCode.CODE_DOWNLOAD_FILE_ERROR), aliasId)
            return
        }
        callback?.onResult(GSDKError(0, "success"), aliasId, handler.queryDownloadInfo().progress)
    }

    override fun deleteLocalFile(filePath: String): Boolean {
        val file = File(filePath)
        return file.isFile && file.delete()
    }

    /** A task's traffic is known once its processing measured it. */
    override fun getWebTraffic(taskId: String, funcType: FuncType, trafficCallback: WebTrafficCallback) {
        val traffic = tasks[taskId]?.webTraffic(funcType) ?: 0L
        trafficCallback.onResult(traffic > 0, traffic.toFloat())
    }

    /**
     * The server jobs that a former run left polling (kept by HighlightManager) are polled again;
     * the callback gets each one's videos under its task id.
     */
    override fun fetchLastPendingHighlightVideos(app: Application, callback: PostProcessCallback): List<String> {
        val pending = HighlightManager.getPendingHighlightQueryIdMap(app).filterValues { !tasks.containsKey(it) }
        val config = ProcessConfig("", null, null, serverId = ReplayGlobal.getInstance().serverId,
            roleId = ReplayGlobal.getInstance().roleId, uploadMaxSpeed = 0)
        pending.forEach { (queryId, taskId) ->
            VideoNet(config).queryProcessedVideos(queryId, null, object : IProgressableInner {
                override fun onProgress(progress: Float) = callback.onProgress(progress)
            })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { HighlightManager.removePendingHighlightQueryIdMap(app, listOf(queryId)) }
                .subscribe({ videos ->
                    callback.onResult(PostProcessResult(taskId, videos = videos.map { it.toConvertResult() }.toTypedArray()))
                }, {
                    callback.onResult(PostProcessResult(taskId, PostRecordProcessor.getPostProcessGSDKError(it)))
                })
        }
        return pending.values.toList()
    }

    override fun fetchLastSaveToServerTaskList(callback: SaveToServerCallback): List<String> = emptyList()

    override fun generateHighLightCover(taskId: String, coverInfo: String, callback: GenerateHighLightCoverListener) {
        callback.onResult(if (tasks.containsKey(taskId)) engineMissing() else codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR))
    }

    override fun hasKeyMoment(taskId: String, callback: QueryKeyMomentCallback) {
        val task = tasks[taskId] ?: return callback.onResult(codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), false)
        keyMoments(task) { error, data ->
            val cutMode = task.mProcessConfig.cutMode
            val moments = (if (cutMode == CutMode.CLIENT) data?.patterns else data?.buildInfoList).orEmpty()
            callback.onResult(error, data != null && HighlightProcessTask.hasKeyMoment(data, cutMode),
                data?.templateInfoInfoList.orEmpty().map { it.templateExtra }, emptyList(), moments.map { it.toRange() })
        }
    }

    override fun hasCollection(taskId: String, callback: QueryCollectionCallback) {
        val task = tasks[taskId] ?: return callback.onResult(codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), false)
        keyMoments(task) { error, data ->
            callback.onResult(error, data != null && HighlightProcessTask.hasCollection(data, task.mProcessConfig.cutMode),
                data?.aliasId ?: "", data?.collectionCoverEditInfo ?: "", data?.remoteList.orEmpty().map { it.toRange() })
        }
    }

    private fun AiBuildInfo.toRange() = ReplayRangeInfo(startTm, endTm, name, aliasId, highlightName)

    /** The server's key moments of the task's record: asked once, then kept on the task for its processing. */
    private fun keyMoments(task: HighlightProcessTask, onResult: (GSDKError, AiBuildInfoList?) -> Unit) {
        val known = task.mResponseUploadCpJson
        if (known != null) {
            onResult(GSDKError(0, "success"), known)
            return
        }
        val config = task.mProcessConfig
        VideoNet(config).uploadCpJson(config.infoJson, config.videoPath ?: "", task.mTaskId, task.mReplayTraceId,
            config.bizType, config.extraInfo ?: "{}", task)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                task.mResponseUploadCpJson = it
                onResult(GSDKError(0, "success"), it)
            }, {
                onResult(PostRecordProcessor.getPostProcessGSDKError(it), null)
            })
    }

    /** The server picks the record's pictures; the pick is kept on the task for the pictures' upload. */
    override fun hasPictureList(taskId: String, callback: QueryPictureListCallback) {
        val task = tasks[taskId] ?: return callback.onResult(codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), false)
        VideoNet(task.mProcessConfig).pickPictures(task)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                task.mPickPictureResponse = it
                callback.onResult(GSDKError(0, "success"), it.matchSuccess, pictureNameList = it.toPictureNameList())
            }, {
                callback.onResult(PostRecordProcessor.getPostProcessGSDKError(it), false)
            })
    }

    override fun fetchUserVideoList(context: Context, params: Map<String, Any>, callback: FetchMarketingCallback) {
        VideoNet.fetchUserVideoList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    callback.onSuccess(withVideoInfos(it.data))
                } else {
                    callback.onFail(NetCommonError.toGSDKError(it.code, it.message, it.logId))
                }
            }, {
                callback.onFail(PostRecordProcessor.getPostProcessGSDKError(it))
            })
    }

    /** The server's video_list made into VideoInfo items, which the bridge reads. */
    private fun withVideoInfos(data: Map<String, Any>?): Map<String, Any> {
        val result = HashMap(data ?: emptyMap())
        data?.get("video_list")?.let {
            result["video_list"] = JsonUtil.gson.fromJson<List<VideoInfo>>(
                JsonUtil.gson.toJsonTree(it), object : TypeToken<List<VideoInfo>>() {}.type)
        }
        return result
    }

    override fun fetchOtherVideoList(
        serverId: Int, roleId: String, targetServerId: Int, targetRoleId: String,
        pageToken: String, count: Int, callback: FetchOtherVideoCallback
    ) {
        // VideoNet sends the requests of these two lists when called, so they are called off the
        // main thread. The bridge reads the list of a failed call too: it gets an empty one.
        Single.defer { VideoNet.fetchOtherVideoList(serverId, roleId, targetServerId, targetRoleId, pageToken, count) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onResult(GSDKError(0, "success"), it)
            }, {
                callback.onResult(PostRecordProcessor.getPostProcessGSDKError(it), VideoInfoData())
            })
    }

    override fun fetchVideoListWithAliasIds(serverId: Int, roleId: String, aliasIdList: List<String>, callback: FetchVideoListCallback) {
        Single.defer { VideoNet.fetchVideoListWidthAliasIds(serverId, roleId, aliasIdList) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onResult(GSDKError(0, "success"), it)
            }, {
                callback.onResult(PostRecordProcessor.getPostProcessGSDKError(it), emptyList())
            })
    }

    override fun deleteVideoRecord(context: Context, params: Map<String, Any>, callback: DeleteVideoRecordCallback) {
        VideoNet.deleteVideoRecord(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onResult(it)
            }, {
                callback.onResult(PostRecordProcessor.getPostProcessGSDKError(it))
            })
    }

    override fun queryShareInfo(roleId: String, serverId: Int, aliasId: String, extra: JSONObject?, callback: QueryShareInfoCallback) {
        VideoNet.queryShareInfo(roleId, serverId, aliasId, extra)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback.onResult(GSDKError(0, "success"), it.info ?: "", it.shareId ?: "")
            }, {
                callback.onResult(PostRecordProcessor.getPostProcessGSDKError(it), "", "")
            })
    }

    override fun downloadMaterial(callback: IDownloadMaterialCallback) {
        veEditorService?.downloadMaterial(callback) ?: callback.onError(engineMissing())
    }

    override fun requestNeedUpdate(callback: INeedUpdateCallback) {
        veEditorService?.requestNeedUpdate(callback) ?: callback.onError(engineMissing())
    }

    override fun saveToServer(params: Map<String, Any>, saveToServerCallback: SaveToServerCallback) {
        saveToServerCallback.onResult(SaveToServerResult(engineMissing()))
    }

    @Deprecated("Don't use it")
    override fun saveToServer(taskId: String, saveToServerCallback: SaveToServerCallback) {
        val task = tasks[taskId]
        if (task == null) {
            saveToServerCallback.onResult(SaveToServerResult(codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), taskId))
            return
        }
        task.saveToServer(saveToServerCallback)
    }

    /** The cache is the local editor's materials. */
    override fun clearCache() {
        veEditorService?.clearCache()
    }

    override fun calculateCacheSize(callback: ICalculateCacheCallback) {
        veEditorService?.calculateCacheSize(callback) ?: callback.onResult(0)
    }

    private fun codeError(code: Int) = GSDKError(code, ScreenRecordErrorCode.toMsg(code))

    private fun engineMissing() =
        GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "the replay processing engine is not in this build")
}
