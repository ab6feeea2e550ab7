/*
 * Holds the state and reporting shared by the uploader tasks. A subclass calls start to reset the
 * shared MakerFileUploadInfo and begin monitoring, then runs its requests through doWithRetry. It
 * reports through notifyUploadProgress, notifyUploadSuccess or notifyUploadFailed, and each of
 * these updates that same info object and hands it to the listener. Construction reads the file's
 * width and height, as an image or as a video depending on the config, and builds the monitor and
 * API client once per task. The cancel flag is shared between the caller's thread and the upload
 * thread, and once set it replaces the failure code that gets reported.
 */
package com.bytedance.game.showmaker.lib.upload.self.uploader

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.util.MediaSizeUtils
import com.bytedance.game.showmaker.lib.upload.model.IMakerFileUploadListener
import com.bytedance.game.showmaker.lib.upload.model.MakerFileUploadInfo
import com.bytedance.game.showmaker.lib.upload.model.SelfUploadConfig
import com.bytedance.game.showmaker.lib.upload.model.UploadFileType
import com.bytedance.game.showmaker.lib.upload.self.SelfUploadMonitor
import com.bytedance.game.showmaker.lib.upload.self.net.SelfUploadApi

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 上传任务的基类
 */
abstract class BaseSelfUploader(
    protected val mConfig: SelfUploadConfig,
    protected val mFile: File,
    protected var mListener: IMakerFileUploadListener?
) {


    /**
     * Stage values tell the monitor where a failure happened; STAGE_SUCCESS goes with every
     * successful result.
     */
    companion object {
        @JvmStatic
        protected val STAGE_INIT = 1
        @JvmStatic
        protected val STAGE_UPLOAD = 2
        @JvmStatic
        protected val STAGE_MERGE = 3
        @JvmStatic
        protected val STAGE_SUCCESS = 4

        /**
         * Type values are chosen in getUploadType from the runtime subclass and passed to the
         * monitor.
         */
        @JvmStatic
        protected val TYPE_UNKNOWN = 1
        @JvmStatic
        protected val TYPE_DIRECT = 2
        @JvmStatic
        protected val TYPE_SLICE = 3
    }

    protected val mRetryCount: Int
    protected val mMonitor: SelfUploadMonitor
    protected val mApi: SelfUploadApi
    protected var mIsUserCancel: AtomicBoolean
    private val mInfo: MakerFileUploadInfo
    protected var mWidth: Int
    protected var mHeight: Int

    init {
        // A zero or negative retry count from the config becomes 0, which gives a single attempt.
        mRetryCount = mConfig.fileRetryCount.takeIf { it > 0 } ?: 0
        // This runs during construction, but the is checks in getUploadType still see the
        // subclass, because this already has its runtime type.
        val uploadType: Int = getUploadType()
        mMonitor = SelfUploadMonitor(uploadType, mFile.length(), mConfig.sliceSize)
        mApi = SelfUploadApi(mConfig.hostName ?: "")
        mIsUserCancel = AtomicBoolean(false)
        mInfo = MakerFileUploadInfo(3)
        mInfo.filePath = mFile.absolutePath
        val path = mFile.path
        // 图片的时候读取图片的信息，其他情况读取视频的信息
        if (mConfig.uploadFileType == UploadFileType.IMAGE) {
            MediaSizeUtils.imageInfo(path).let { imageInfo ->
                mWidth = imageInfo.width
                mHeight = imageInfo.height
            }
        } else {
            MediaSizeUtils.videoInfo(path).let { videoInfo ->
                mWidth = videoInfo.width
                mHeight = videoInfo.height
            }
        }
    }

    /**
     * Runs action up to retryCount + 1 times, passing the 1-based attempt number; e.g. retryCount
     * 2 gives attempts 1, 2, 3. An exception counts as a failed attempt and is reported to
     * onException before the next try; an interrupt (stop or cancel) ends the tries. Returns true on
     * the first success.
     */
    protected fun doWithRetry(retryCount: Int, action: (Int) -> Boolean, onException: (Throwable) -> Unit): Boolean {
        var times = 0
        while (times++ <= retryCount) {
            try {
                if (action(times)) {
                    return true
                }
            } catch (e: Throwable) {
                onException(e)
                if (e is InterruptedException || Thread.currentThread().isInterrupted) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // here and the pool thread can still see it.
                    Thread.currentThread().interrupt()
                    return false
                }
            }
        }
        return false
    }

    /**
     *  uploadId 分片上传时会有 uploadId，会一并记录到监控中
     */
    @Synchronized
    protected fun notifyUploadFailed(
        stage: Int,
        makerError: MakerError,
        objectId: String? = "",
        uploadId: String? = ""
    ) {
        // A user cancel replaces the error's own code with 10008, while the message still comes
        // from makerError.
        val errorCode = if (mIsUserCancel.get()) {
            10008L
        } else makerError.code.toLong()
        val errorMsg: String = makerError.toString()
        mMonitor.monitorResult(errorCode, errorMsg, stage, objectId ?: "", uploadId ?: "")
        mInfo.what = 2
        mInfo.errorCode = errorCode
        mInfo.errorMsg = makerError.toString()
        mListener?.onNotify(mInfo)
    }

    /**
     * Every notify method is synchronized because progress callbacks and results may arrive on
     * different threads, and all of them write the one mInfo.
     */
    @Synchronized
    protected fun notifyUploadSuccess(objectId: String, uploadId: String? = "") {
        mMonitor.monitorResult(0L, "", STAGE_SUCCESS, objectId, uploadId ?: "")
        mInfo.what = 0
        mInfo.errorCode = 0L
        mInfo.errorMsg = ""
        mInfo.tosKey = objectId
        mListener?.onNotify(mInfo)
    }

    @Synchronized
    protected fun notifyUploadProgress(progress: Float) {
        // Throttles callbacks so a value is reported only when it exceeds the last reported one by
        // more than 0.1. For example, after 0.25 a value of 0.3 is dropped and 0.36 is sent.
        // Reaching 1 is sent once even if it is within 0.1.
        if (progress - mInfo.progress > 0.1f || (progress == 1f && mInfo.progress < 1f)) {
            mInfo.what = 1
            mInfo.progress = progress
            mListener?.onNotify(mInfo)
        }
    }

    private fun getUploadType(): Int {
        return when (this) {
            is SliceSelfUploader -> TYPE_SLICE
            is DirectSelfUploader -> TYPE_DIRECT
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * 启动上传任务
     */
    open fun start() {
        mMonitor.monitorStart()
        // what -1 marks a fresh task; progress must be reset to 0, or the throttle would compare
        // against the previous run's value.
        mInfo.what = -1
        mInfo.progress = 0f
        mInfo.errorCode = 0
        mInfo.errorMsg = ""
    }

    /**
     * 取消上传任务
     */
    open fun cancel() {
        // This only raises the flag; subclasses stop their requests, and the flag later changes
        // the reported failure code.
        mIsUserCancel.set(true)
    }

    /**
     * 终止上传，停掉所有的请求，但是不置空 Listener
     */
    abstract fun stop()
}
