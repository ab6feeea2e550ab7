/*
 * Uploads the whole file in one request on the shared thread pool, retrying up to the configured
 * count. Each attempt forwards request progress through the base class throttle. A success reports
 * full progress and then the returned object id, while a failure is reported once, using what the
 * last attempt set, after the retries run out. stop interrupts the running task, and cancel does
 * the same after dropping the listener.
 */
package com.bytedance.game.showmaker.lib.upload.self.uploader

import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.ThreadPoolHelper
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.SelfUploadConfig

import java.io.File
import java.util.concurrent.Future

class DirectSelfUploader(
    config: SelfUploadConfig,
    file: File,
    listener: IMakerFileUploadListener?
) : BaseSelfUploader(config, file, listener) {
    private var mFuture: Future<*>? = null

    override fun start() {
        super.start()
        // The future is kept so that stop can interrupt this task.
        mFuture = ThreadPoolHelper.pool.submit {
            // Holds the latest progress of the current attempt and is reset on each try, so
            // monitor records show how far the failed attempt got.
            var progress: Float = 0f
            var objectId: String? = ""
            // One error object is changed by each attempt and replaced on an exception, so the
            // failure report carries whatever the last attempt left.
            var error = MakerError(-1)
            val success: Boolean = doWithRetry(mRetryCount, action = { times ->
                progress = 0f
                mApi.directUpload(mFile, mWidth, mHeight, object : IMakerNet.ProgressListener {
                    override fun onProgress(pro: Float) {
                        progress = pro
                        notifyUploadProgress(pro)
                    }
                }).let { response ->
                    val data = response.data
                    objectId = data?.objectId
                    error.message = response.infoToString()
                    if (response.isSuccessful() && data?.objectId != null) {
                        // 上传成功
                        error.code = 0
                        // Forces a final full-progress event, which the throttle admits while the
                        // last reported value is below 1.
                        notifyUploadProgress(1f)
                        notifyUploadSuccess(data.objectId!!)
                        true
                    } else {
                        //上传失败
                        error.code = 10002
                        error.extraErrorCode = response.code
                        mMonitor.monitorApiError(response.code, response.infoToString(), "directUpload", progress)
                        false
                    }
                }
            }, onException = {
                ErrorMapper.from(it).let { info ->
                    error = info.makerError
                    mMonitor.monitorException(STAGE_UPLOAD, info.cause ?: it, progress)
                }
            }
            )
            if (!success) {
                // This still runs after an interrupt from stop, so a stopped upload reports a
                // failure.
                notifyUploadFailed(STAGE_UPLOAD, error, objectId)
            }
        }
    }

    override fun stop() {
        mFuture?.cancel(true)
        mFuture = null
    }

    override fun cancel() {
        super.cancel()
        // The listener is cleared before stop, so the failure that follows the interrupt goes to
        // the monitor with code 10008 but is not delivered to the listener.
        mListener = null
        stop()
    }
}
