/*
 * Wraps one lower-level download task for a single video file and adds tracking around it. When
 * the file has no URL, start() first asks ProcessHelperDispatcher to look up the URL by aliasId.
 * Otherwise it goes straight to doStart(), which fills in a default folder and file name, obtains
 * the inner task from MakerInjectContainer and starts it. subscribe() wraps the caller's callback
 * so that each result is logged to TaskTracker, DownloadMonitor and HLTracker before it is passed
 * on. A URL lookup failure that happens before anyone has subscribed is parked and then delivered
 * by the next subscribe().
 */
package com.bytedance.game.showmaker.impl.process.download

import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadCallback
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask
import com.bytedance.game.showmaker.api.core.model.MakerDownloadInfo
import com.bytedance.game.showmaker.api.core.model.MakerDownloadParam
import com.bytedance.game.showmaker.api.core.model.MakerDownloadStatus
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerResultCallback
import com.bytedance.game.showmaker.api.process.model.MakerVideoFileInfo
import com.bytedance.game.showmaker.api.process.model.ProcessResult
import com.bytedance.game.showmaker.impl.process.helper.ProcessHelperDispatcher
import com.bytedance.game.showmaker.impl.process.model.HLTracker
import com.bytedance.game.showmaker.lib.common.StorageHelper
import com.bytedance.game.showmaker.lib.common.model.TaskTracker
import com.bytedance.game.showmaker.lib.common.model.WrapperResultCallback
import com.bytedance.game.showmaker.lib.common.monitor.DownloadMonitor
import com.bytedance.game.showmaker.lib.common.util.ExecutorProvider

/**
 * mFileInfo is changed in place: url, coverUrl, parentPath and fileName can all be filled in here,
 * so the caller's object sees those values.
 */
class MakerDownloadHandler(private val mFileInfo: MakerVideoFileInfo) : IMakerDownloadTask {


    /**
     * Holds the wrapper built by subscribe(), not the caller's own callback, and stays null until
     * subscribe() runs.
     */
    @Volatile
    private var mCallback: IMakerDownloadCallback? = null

    /**
     * Created once by doStart() and kept, so a later start() starts the same inner task again
     * instead of obtaining a new one.
     */
    @Volatile
    private var mTask: IMakerDownloadTask? = null

    private var mTracker: TaskTracker = TaskTracker(null)

    /**
     * Set by start() and subtracted in onResult to get the duration; a start at 1000 and a result
     * at 4500 report 3500 ms.
     */
    private var mDownloadStartTimeMs = 0L

    // Kept until a callback is available to receive the failure
    private var mFailedMakerDownloadInfo: MakerDownloadInfo? = null

    override fun start() {
        // Only an inner task that is currently downloading blocks a restart; no task, a finished
        // task or a failed task all fall through and are tracked again.
        if (mTask?.queryDownloadInfo()?.status == MakerDownloadStatus.DOWNLOAD_ING) {
            return
        }
        mTracker.downloadStart(mFileInfo.toString())
        mDownloadStartTimeMs = System.currentTimeMillis()
        HLTracker.teaHLVideoDownloadStart(mFileInfo.aliasId)
        // An empty URL means only aliasId is known, so doStart() is called from the lookup
        // callback instead of directly.
        if (mFileInfo.url.isEmpty()) {
            ProcessHelperDispatcher.requestTemplateVideos(
                listOf(mFileInfo.aliasId),
                WrapperResultCallback(object : MakerResultCallback<ProcessResult> {
                    override fun onResult(result: ProcessResult) {
                        // e combines two kinds of failure: the request itself failed, or it
                        // succeeded but videoList has no entry with this aliasId, which is
                        // reported as code -1.
                        val e = if (result.makerError.isSuccess) {
                            val video =
                                result.videoList.firstOrNull { it.aliasId == mFileInfo.aliasId }
                            if (video == null) {
                                MakerError(
                                    -1,
                                    "not found video for aliasId! " + mFileInfo.toString() + ", " + result
                                )
                            } else {
                                mFileInfo.url = video.videoUrl
                                // A cover URL the caller already set is kept; only an empty one is
                                // taken from the looked-up video.
                                if (mFileInfo.coverUrl.isEmpty()) {
                                    mFileInfo.coverUrl = video.coverUrl
                                }
                                result.makerError
                            }
                        } else {
                            result.makerError
                        }

                        if (e.isSuccess) {
                            doStart()
                        } else {
                            // This sets additionalInfo on the error object itself, which can be
                            // result.makerError.
                            e.additionalInfo = "request url for aliasId failed"
                            // Built from whatever url and path fields exist at this point, because
                            // doStart() has not yet filled in the defaults.
                            mFailedMakerDownloadInfo = MakerDownloadInfo().apply {
                                url = mFileInfo.url
                                filePath =
                                    mFileInfo.parentPath + "/" + mFileInfo.fileName
                                status = MakerDownloadStatus.DOWNLOAD_FAILED
                                extra = mFileInfo.coverUrl
                                makerError = e
                            }
                            // If a subscriber exists, the failure is delivered now and cleared;
                            // otherwise subscribe() delivers it later.
                            mCallback?.let {
                                it.onResult(mFailedMakerDownloadInfo!!)
                                mFailedMakerDownloadInfo = null
                            }
                        }
                    }
                })
            )
        } else {
            doStart()
        }
    }

    private fun doStart() {
        val fileInfo = mFileInfo

        // Defaults are applied only to empty fields, so a folder or name the caller chose wins.
        if (fileInfo.parentPath.isNullOrEmpty()) {
            fileInfo.parentPath = StorageHelper.downloadDir()?.absolutePath
        }

        // An aliasId of "abc" gives "abc.mp4"; without an aliasId the name comes from
        // ExecutorProvider.randomName().
        if (fileInfo.fileName.isNullOrEmpty()) {
            if (fileInfo.aliasId.isEmpty()) {
                fileInfo.fileName = ExecutorProvider.randomName() + ".mp4"
            } else {
                fileInfo.fileName = fileInfo.aliasId + ".mp4"
            }
        }

        // With no download implementation registered, no task is created and error -1 goes to the
        // subscriber, if there is one.
        if (MakerInjectContainer.makerDownload == null) {
            mCallback?.let {
                val makerDownloadInfo = MakerDownloadInfo()
                makerDownloadInfo.makerError =
                    MakerError(-1, "MakerInjectContainer.makerDownload == null")
                it.onResult(makerDownloadInfo)
            }
            return
        }

        if (mTask == null) {
            // The target path joins parentPath and fileName with "/", e.g. "/dl" and "abc.mp4"
            // give "/dl/abc.mp4".
            mTask = MakerInjectContainer.makerDownload!!.obtain(
                MakerDownloadParam(
                    fileInfo.url,
                    fileInfo.parentPath + "/" + fileInfo.fileName,
                    fileInfo.coverUrl
                )
            )
        }

        // Subscribes again before starting so the current wrapper is attached; this passes null if
        // subscribe() was never called.
        mTask?.subscribe(mCallback)
        mTask?.start()
    }

    /**
     * Does nothing before doStart() has created the inner task.
     */
    override fun interrupt() {
        mTask?.interrupt()
    }

    override fun subscribe(downloadCallback: IMakerDownloadCallback?) {
        // Each call replaces mCallback, so results from this handler go through the newest wrapper
        // only.
        mCallback = object : IMakerDownloadCallback {
            override fun onProgress(downloadInfo: MakerDownloadInfo) {
                downloadCallback?.onProgress(downloadInfo)
            }

            override fun onResult(downloadInfo: MakerDownloadInfo) {
                // Tracking runs before forwarding, so results are still reported when
                // downloadCallback is null.
                mTracker.downloadEnd(downloadInfo.makerError, downloadInfo, 0)
                val usedMs = System.currentTimeMillis() - mDownloadStartTimeMs
                DownloadMonitor.report(downloadInfo, 0, usedMs)
                HLTracker.teaHLVideoDownloadResult(
                    mFileInfo.aliasId,
                    if (downloadInfo.makerError.isSuccess) HLTracker.TRACK_HL_SUCCESS else HLTracker.TRACK_HL_FAIL,
                    usedMs,
                    downloadInfo.makerError.code.toString()
                )
                downloadCallback?.onResult(downloadInfo)
            }
        }
        mTask?.subscribe(mCallback)
        // Flushes a URL lookup failure that happened before this subscription.
        mFailedMakerDownloadInfo?.let {
            mCallback?.onResult(it)
            mFailedMakerDownloadInfo = null
        }
    }

    override fun queryDownloadInfo(): MakerDownloadInfo {
        // Before any task exists this returns a fresh default MakerDownloadInfo.
        return mTask?.queryDownloadInfo() ?: MakerDownloadInfo()
    }
}
