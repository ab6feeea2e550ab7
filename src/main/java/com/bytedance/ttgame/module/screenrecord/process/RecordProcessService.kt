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
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback
import com.bytedance.ttgame.module.screenrecord.api.IProgressCallback
import com.bytedance.ttgame.module.screenrecord.api.IRecordProcessService
import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler
import com.bytedance.ttgame.module.screenrecord.api.PostProcessCallback
import com.bytedance.ttgame.module.screenrecord.api.PostProcessResult
import com.bytedance.ttgame.module.screenrecord.api.ProcessConfig
import com.bytedance.ttgame.module.screenrecord.api.QueryCollectionCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryKeyMomentCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryPictureListCallback
import com.bytedance.ttgame.module.screenrecord.api.QueryShareInfoCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerCallback
import com.bytedance.ttgame.module.screenrecord.api.SaveToServerResult
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.WebTrafficCallback
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode
import org.json.JSONObject
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The processing side of replay: keeps the highlight tasks of this run (task id and trace id),
 * hands out one download handler per alias id, and answers the task queries.
 * The work that needs the processing engine (cutting with ffmpeg, upload, the video server
 * through VideoNet) is not in this build: those calls answer with an error.
 */
class RecordProcessService : IRecordProcessService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private var context: Context? = null
    private var downloadService: IReplayDownloadService? = null
    private val handlers = ConcurrentHashMap<String, IVideoDownloadHandler>()
    private val tasks = ConcurrentHashMap<String, HighlightTask>()

    @Volatile
    private var uploadMaxSpeed = 0

    private class HighlightTask(val config: ProcessConfig, val traceId: String) {
        @Volatile
        var paused = false
    }

    override fun init(context: Context, gsdkDownloadService: IReplayDownloadService?) {
        this.context = context.applicationContext
        downloadService = gsdkDownloadService
    }

    override fun generateHighlightTask(config: ProcessConfig): String {
        val taskId = UUID.randomUUID().toString()
        tasks[taskId] = HighlightTask(config, UUID.randomUUID().toString())
        return taskId
    }

    override fun getReplayTrackIdForTask(taskId: String): String? = tasks[taskId]?.traceId

    override fun postRecordProcess(taskId: String, callback: PostProcessCallback) {
        val task = tasks[taskId]
        val error = when {
            task == null -> codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR)
            task.paused -> codeError(ScreenRecordErrorCode.CODE_USER_PAUSE)
            task.config.videoPath.isNullOrEmpty() || !File(task.config.videoPath!!).exists() ->
                codeError(ScreenRecordErrorCode.CODE_RECORD_FILE_NOT_EXIST)
            else -> engineMissing()
        }
        callback.onResult(PostProcessResult(taskId, error))
    }

    override fun pauseTaskWithId(taskId: String): Boolean {
        val task = tasks[taskId] ?: return false
        task.paused = true
        return true
    }

    override fun resumeTaskWithId(taskId: String): Boolean {
        val task = tasks[taskId] ?: return false
        if (!task.paused) {
            return false
        }
        task.paused = false
        return true
    }

    override fun deleteTaskWithId(taskId: String): Boolean = tasks.remove(taskId) != null

    /**
     * An empty roundId sets the speed for all uploads; else the task's own speed.
     */
    override fun setUploadMaxSpeed(speed: Int, roundId: String): Boolean {
        if (roundId.isEmpty()) {
            uploadMaxSpeed = speed
            return true
        }
        val task = tasks[roundId] ?: return false
        task.config.uploadMaxSpeed = speed
        return true
    }

    /**
     * One handler per alias id, so that subscribe, start, delete and query of one video reach the
     * same download.
     */
    override fun obtainDownloadHandler(app: Application, videoFileInfo: VideoFileInfo): IVideoDownloadHandler {
        val service = downloadService ?: throw IllegalStateException("no replay download service")
        return handlers.getOrPut(videoFileInfo.aliasId) { service.obtainHandler(app, videoFileInfo) }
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

    override fun getWebTraffic(taskId: String, funcType: FuncType, trafficCallback: WebTrafficCallback) {
        trafficCallback.onResult(false, 0f)
    }

    /** Pending tasks are kept by the processing engine across runs; none are kept here. */
    override fun fetchLastPendingHighlightVideos(app: Application, callback: PostProcessCallback): List<String> =
        emptyList()

    override fun fetchLastSaveToServerTaskList(callback: SaveToServerCallback): List<String> = emptyList()

    override fun generateHighLightCover(taskId: String, coverInfo: String, callback: GenerateHighLightCoverListener) {
        callback.onResult(if (tasks.containsKey(taskId)) engineMissing() else codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR))
    }

    override fun hasKeyMoment(taskId: String, callback: QueryKeyMomentCallback) {
        callback.onResult(if (tasks.containsKey(taskId)) engineMissing() else codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), false)
    }

    override fun hasCollection(taskId: String, callback: QueryCollectionCallback) {
        callback.onResult(if (tasks.containsKey(taskId)) engineMissing() else codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), false)
    }

    override fun hasPictureList(taskId: String, callback: QueryPictureListCallback) {
        callback.onResult(if (tasks.containsKey(taskId)) engineMissing() else codeError(ScreenRecordErrorCode.CODE_TASK_ID_ERROR), false)
    }

    override fun fetchUserVideoList(context: Context, params: Map<String, Any>, callback: FetchMarketingCallback) {
        callback.onFail(engineMissing())
    }

    override fun fetchOtherVideoList(
        serverId: Int, roleId: String, targetServerId: Int, targetRoleId: String,
        pageToken: String, count: Int, callback: FetchOtherVideoCallback
    ) {
        callback.onResult(engineMissing(), null)
    }

    override fun fetchVideoListWithAliasIds(serverId: Int, roleId: String, aliasIdList: List<String>, callback: FetchVideoListCallback) {
        callback.onResult(engineMissing(), null)
    }

    override fun deleteVideoRecord(context: Context, params: Map<String, Any>, callback: DeleteVideoRecordCallback) {
        callback.onResult(engineMissing())
    }

    override fun queryShareInfo(roleId: String, serverId: Int, aliasId: String, extra: JSONObject, callback: QueryShareInfoCallback) {
        callback.onResult(engineMissing(), "", "")
    }

    override fun downloadMaterial(callback: IDownloadMaterialCallback) {
        callback.onError(engineMissing())
    }

    override fun requestNeedUpdate(callback: INeedUpdateCallback) {
        callback.onError(engineMissing())
    }

    override fun saveToServer(params: Map<String, Any>, saveToServerCallback: SaveToServerCallback) {
        saveToServerCallback.onResult(SaveToServerResult(engineMissing()))
    }

    @Deprecated("Don't use it")
    override fun saveToServer(taskId: String, saveToServerCallback: SaveToServerCallback) {
        saveToServerCallback.onResult(SaveToServerResult(engineMissing(), taskId))
    }

    /** The cache is the processing engine's work folders, which this build does not make. */
    override fun clearCache() {
    }

    override fun calculateCacheSize(callback: ICalculateCacheCallback) {
        callback.onResult(0)
    }

    private fun codeError(code: Int) = GSDKError(code, ScreenRecordErrorCode.toMsg(code))

    private fun engineMissing() =
        GSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, "the replay processing engine is not in this build")
}
