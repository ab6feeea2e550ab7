/*
 * Runs one download on the shared thread pool and reports its outcome through a wrapper callback.
 * The constructor copies url, path and extra into an idle info object. start resets the error, the
 * wrapper and the stop flag, then submits work that calls DownloadHelper.downloadWithRetry and
 * ends with onResult. interrupt sets the shared flag and cancels the Future. The worker changes
 * the same info object that queryDownloadInfo returns, so callers read live state.
 */
package com.bytedance.game.showmaker.impl.core.download

import com.bytedance.game.showmaker.api.core.model.IMakerDownloadCallback
import com.bytedance.game.showmaker.api.core.model.IMakerDownloadTask
import com.bytedance.game.showmaker.api.core.model.MakerDownloadInfo
import com.bytedance.game.showmaker.api.core.model.MakerDownloadParam
import com.bytedance.game.showmaker.api.core.model.MakerDownloadStatus
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.common.helper.DownloadHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.model.DurationMonitor
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

class MakerDownloadTask(
    private val mDownloadParam: MakerDownloadParam
) : IMakerDownloadTask {
    companion object {
        private const val TAG = "MakerDownloadTask"
    }

    /**
     * Volatile because start writes it and interrupt may read it from another thread.
     */
    @Volatile
    private var mDownloadFuture: Future<*>? = null
    private var mDownloadInfo: MakerDownloadInfo
    private var mDownloadCallback: WrapperMakerDownloadCallback
    /**
     * Passed to DownloadHelper as the stop signal. start sets it back to false on each run.
     */
    private var mInterruptSignal: AtomicBoolean

    init {
        val downloadInfo = MakerDownloadInfo()
        downloadInfo.url = mDownloadParam.url
        downloadInfo.filePath = mDownloadParam.filePath
        downloadInfo.status = MakerDownloadStatus.DOWNLOAD_IDLE
        downloadInfo.extra = mDownloadParam.extra

        mDownloadInfo = downloadInfo
        mDownloadCallback = WrapperMakerDownloadCallback(mDownloadParam.isCallbackInMainThread)
        mInterruptSignal = AtomicBoolean(false)
    }

    override fun start() {
        Logger.log("MakerDownloadTask call start: $mDownloadParam, $mDownloadInfo")

        // A repeated start during a download is ignored. After the wrapper has set SUCCESS, FAILED
        // or INTERRUPT, the task can be started again.
        if (MakerDownloadStatus.DOWNLOAD_ING == mDownloadInfo.status) {
            Logger.logTagged(TAG, "The task is downloading: $mDownloadInfo")
            return
        }

        val curTime = System.currentTimeMillis()

        // These resets let a finished task run again. Without reset(), the wrapper's single-result
        // guard would drop the next run's onResult.
        mDownloadInfo.makerError = MakerError.createSuccess()
        mDownloadCallback.reset()
        mInterruptSignal.set(false)
        mDownloadFuture = ThreadPoolHelper.MakerThreadPool.submit {
            try {
                mDownloadInfo.status = MakerDownloadStatus.DOWNLOAD_ING
                DownloadHelper.downloadWithRetry(mDownloadParam, mDownloadInfo, mInterruptSignal, mDownloadCallback)
                mDownloadCallback.onResult(mDownloadInfo)
                Logger.log("MakerDownloadTask download success: $mDownloadInfo")
            } catch (e: Throwable) {
                Logger.log(
                    "MakerDownloadTask download failed: " +
                            "stopDownloadSignal: $mInterruptSignal, $mDownloadInfo", e
                )
                // Any Throwable is mapped to a MakerError. The wrapper turns code 10008 into
                // DOWNLOAD_INTERRUPT and other codes into DOWNLOAD_FAILED. If onResult at the end
                // of the try already ran, this second call is dropped by the guard.
                mDownloadInfo.makerError = ErrorMapper.fromThrowable(e).makerError
                mDownloadCallback.onResult(mDownloadInfo)
            } finally {
                // This runs on every outcome. The time is measured from the start call, so waiting
                // in the pool queue counts too: submitting at 1000 ms and finishing at 2500 ms
                // reports 1500 ms.
                mDownloadInfo.makerError.appendAdditionalInfo("$mDownloadInfo")
                DurationMonitor.instance.report(
                    "download",
                    System.currentTimeMillis() - curTime,
                    mDownloadInfo.makerError
                )
            }
        }
    }

    override fun interrupt() {
        Logger.log("MakerDownloadTask call interrupt: $mDownloadParam, $mDownloadInfo")
        mInterruptSignal.set(true)
        // cancel(true) interrupts a running worker or drops a queued one. Before any start the
        // Future is null, and start clears the flag anyway.
        mDownloadFuture?.cancel(true)
    }

    override fun subscribe(downloadCallback: IMakerDownloadCallback?) {
        Logger.log("MakerDownloadTask call subscribe: $downloadCallback, $mDownloadParam")
        mDownloadCallback.setCallback(downloadCallback)
    }

    override fun queryDownloadInfo(): MakerDownloadInfo {
        Logger.log("MakerDownloadTask call queryDownloadInfo: $mDownloadInfo")
        // Returns the object the worker keeps changing, so its fields may change after this
        // returns.
        return mDownloadInfo
    }
}
