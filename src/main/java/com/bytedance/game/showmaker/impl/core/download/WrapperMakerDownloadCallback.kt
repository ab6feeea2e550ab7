/*
 * Sits between a download task and the caller's callback. It drops progress that goes backwards
 * and lets only one result through per run. It sets the final status from the error and can move
 * delivery to the main thread. reset is called before each run, and setCallback can swap the
 * target at any time.
 */
package com.bytedance.game.showmaker.impl.core.download

import com.bytedance.game.showmaker.api.core.model.IMakerDownloadCallback
import com.bytedance.game.showmaker.api.core.model.MakerDownloadInfo
import com.bytedance.game.showmaker.api.core.model.MakerDownloadStatus
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import java.util.concurrent.atomic.AtomicBoolean

class WrapperMakerDownloadCallback(
    private val isCallbackInMainThread: Boolean
) : IMakerDownloadCallback {
    private var callback: IMakerDownloadCallback? = null
    /**
     * Starts at -1 so the first report, even 0, passes.
     */
    private var progress = -1.0f
    private val hasOnResult = AtomicBoolean(false)

    fun reset() {
        hasOnResult.set(false)
        progress = -1.0f
    }

    fun setCallback(cb: IMakerDownloadCallback?) {
        callback = cb
    }

    override fun onProgress(downloadInfo: MakerDownloadInfo) {
        // If the last progress was 0.4, a report of 0.3 is dropped here. A second 0.4 is delivered
        // off the main thread, but the main-thread re-check skips it.
        if (progress > downloadInfo.progress) {
            return
        }

        if (isCallbackInMainThread) {
            val progressTask: () -> Unit
            progressTask = {
                if (!(progress >= downloadInfo.progress)) {
                    progress = downloadInfo.progress
                    callback?.onProgress(downloadInfo)
                }
            }
            AppHelper.MakerRuntimeConfig.runOnMainThread(progressTask)
        } else {
            progress = downloadInfo.progress
            callback?.onProgress(downloadInfo)
        }
    }

    override fun onResult(downloadInfo: MakerDownloadInfo) {
        // only the first result is delivered until reset()
        if (hasOnResult.getAndSet(true)) {
            return
        }

        if (downloadInfo.makerError.isSuccess) {
            downloadInfo.status = MakerDownloadStatus.DOWNLOAD_SUCCESS
        } else if (downloadInfo.makerError.code == 10008) {
            downloadInfo.status = MakerDownloadStatus.DOWNLOAD_INTERRUPT
        } else {
            downloadInfo.status = MakerDownloadStatus.DOWNLOAD_FAILED
        }

        // The status is already set before posting, so queryDownloadInfo shows the final status
        // before the main-thread callback runs.
        if (isCallbackInMainThread) {
            val onResultTask: () -> Unit
            onResultTask = {
                callback?.onResult(downloadInfo)
            }
            AppHelper.MakerRuntimeConfig.runOnMainThread(onResultTask)
        } else {
            callback?.onResult(downloadInfo)
        }
    }
}
