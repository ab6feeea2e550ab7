package com.bytedance.ttgame.module.screenrecord

import android.content.Context
import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadCallback
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask
import com.bytedance.game.showmaker.api.core.model.MakerDownloadInfo
import com.bytedance.game.showmaker.api.core.model.MakerDownloadParam
import com.bytedance.game.showmaker.api.core.model.MakerDownloadStatus
import com.bytedance.game.showmaker.impl.core.download.MakerDownloadImpl
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.api.IDownloadCallback
import com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService
import com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler
import com.bytedance.ttgame.module.screenrecord.api.VideoDownloadStatus
import com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo
import com.bytedance.ttgame.module.screenrecord.api.VideoStatusInfo
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode
import com.bytedance.ttgame.module.screenrecord.download.DownloadErrorCode
import com.bytedance.ttgame.module.screenrecord.download.DownloadErrorMsg
import java.io.File

/**
 * Downloads replay videos to local files through the maker downloader (the injected one, else the
 * default), one handler per video.
 */
class ReplayDownloadService : IReplayDownloadService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun obtainHandler(context: Context, videoFileInfo: VideoFileInfo): IVideoDownloadHandler {
        // Each public call is bracketed by an enter and an exit report carrying the interface and
        // implementation names.
        moduleApiMonitor.onApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService", "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService", "obtainHandler", arrayOf("android.content.Context", "com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"), "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler")
        // Holds the application context, so a handler never keeps an activity alive.
        val handler = VideoDownloadHandler(context.applicationContext, videoFileInfo)
        moduleApiMonitor.onApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService", "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService", "obtainHandler", arrayOf("android.content.Context", "com.bytedance.ttgame.module.screenrecord.api.VideoFileInfo"), "com.bytedance.ttgame.module.screenrecord.api.IVideoDownloadHandler")
        return handler
    }

    override fun isSupportDownload(): Boolean {
        moduleApiMonitor.onApiEnter("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService", "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService", "isSupportDownload", emptyArray(), "boolean")
        moduleApiMonitor.onApiExit("screenrecord:impl:DEFAULT", "com.bytedance.ttgame.module.screenrecord.api.IReplayDownloadService", "com.bytedance.ttgame.module.screenrecord.ReplayDownloadService", "isSupportDownload", emptyArray(), "boolean")
        // This implementation always reports download as supported.
        return true
    }

    /**
     * The file goes to parentPath/fileName; without them, to the app's "replay" folder under the
     * alias id. maxSpeed is not applied: the maker downloader has no throttle.
     */
    private class VideoDownloadHandler(context: Context, private val info: VideoFileInfo) : IVideoDownloadHandler {
        private val file: File
        /**
         * Created once and changed in place. queryDownloadInfo hands out this same object, so
         * callers see live updates.
         */
        private val status = VideoStatusInfo(info.aliasId, coverUrl = info.coverUrl, url = info.url)

        /**
         * Volatile because subscribe and unSubscribe may run on other threads than the download
         * callbacks.
         */
        @Volatile
        private var callback: IDownloadCallback? = null
        private var task: IMakerDownloadTask? = null

        init {
            // The chosen defaults are written back into info, so the caller's VideoFileInfo shows
            // the real location. When getExternalFilesDir returns null because external storage is
            // unavailable, the internal files dir is used.
            if (info.parentPath.isNullOrEmpty()) {
                info.parentPath = (context.getExternalFilesDir("replay") ?: File(context.filesDir, "replay")).absolutePath
            }
            if (info.fileName.isNullOrEmpty()) {
                // For alias id abc the file is abc.mp4.
                info.fileName = info.aliasId + ".mp4"
            }
            file = File(info.parentPath, info.fileName!!)
            status.filePath = file.absolutePath
            // A non-empty file already present counts as downloaded. length() is 0 for a missing
            // file, so a missing file starts undownloaded.
            if (file.length() > 0) {
                status.status = VideoDownloadStatus.DOWNLOAD_SUCCESS
                status.progress = 1f
                status.downloadedSize = file.length()
                status.totalSize = file.length()
            }
        }

        override fun subscribe(downloadCallback: IDownloadCallback) {
            callback = downloadCallback
        }

        override fun unSubscribe() {
            callback = null
        }

        override fun queryDownloadInfo(): VideoStatusInfo = status

        @Synchronized
        override fun start() {
            // A download in progress is never started twice. A finished, failed or deleted one
            // starts again.
            if (status.status == VideoDownloadStatus.DOWNLOAD_ING) {
                return
            }
            // the url the processing module found for the alias id since the handler was made
            status.url = info.url
            // Only a url can be fetched: the alias id is resolved by the processing module.
            if (info.url.isEmpty()) {
                fail(DownloadErrorCode.ERROR_UNKNOWN, DownloadErrorMsg.DEFAULT_ERROR_UNKNOWN, "no url for ${info.aliasId}")
                return
            }
            // The injected downloader is used when present. Otherwise a new default downloader is
            // made on each start.
            val downloader = MakerInjectContainer.makerDownload ?: MakerDownloadImpl()
            val newTask = downloader.obtain(MakerDownloadParam(info.url, file.absolutePath, info.coverUrl))
            // The subscription comes before start, so no early progress or result is missed.
            newTask.subscribe(object : IMakerDownloadCallback {
                override fun onProgress(downloadInfo: MakerDownloadInfo) {
                    update(downloadInfo)
                    // The callback is read at each event, so after unSubscribe later events go
                    // nowhere.
                    callback?.onProgress(status)
                }

                override fun onResult(downloadInfo: MakerDownloadInfo) {
                    update(downloadInfo)
                    when (downloadInfo.status) {
                        MakerDownloadStatus.DOWNLOAD_SUCCESS -> {
                            status.status = VideoDownloadStatus.DOWNLOAD_SUCCESS
                            // A successful download carries code 0 in its error field.
                            status.gsdkError = GSDKError(0, "success")
                            callback?.onSuccess(status)
                        }
                        // an interrupt comes from delete(), which reports itself
                        MakerDownloadStatus.DOWNLOAD_INTERRUPT -> Unit
                        else -> {
                            val e = downloadInfo.makerError
                            fail(e.code, e.message, e.extraErrorMessage)
                        }
                    }
                }
            })
            // The status is set to in progress before start, so a result delivered during start()
            // is not overwritten afterwards.
            task = newTask
            status.status = VideoDownloadStatus.DOWNLOAD_ING
            newTask.start()
        }

        @Synchronized
        override fun delete() {
            // The task is interrupted and forgotten first, so its interrupt result is ignored
            // rather than reported as a failure. totalSize is kept.
            task?.interrupt()
            task = null
            file.delete()
            status.status = VideoDownloadStatus.DOWNLOAD_DELETE
            status.progress = 0f
            status.downloadedSize = 0
            callback?.onDeleted(status)
        }

        /**
         * Only progress and sizes change here. The status changes only on a result or a delete.
         */
        private fun update(downloadInfo: MakerDownloadInfo) {
            status.progress = downloadInfo.progress
            status.downloadedSize = downloadInfo.downloadSize
            status.totalSize = downloadInfo.totalSize
        }

        private fun fail(code: Int, message: String?, detail: String?) {
            status.status = VideoDownloadStatus.DOWNLOAD_FAILED
            // The outer code is always the download-file error. The downloader's own code, message
            // and detail go inside as the extra error.
            status.gsdkError = GSDKError(
                ScreenRecordErrorCode.CODE_DOWNLOAD_FILE_ERROR,
                ScreenRecordErrorCode.toMsg(ScreenRecordErrorCode.CODE_DOWNLOAD_FILE_ERROR),
                code,
                message,
                detail
            )
            callback?.onFailed(status)
        }
    }
}
