/*
 * Tracks a multi-file upload and reports its progress and outcome. Per-file progress lives in a
 * map seeded to 0 for every path and is averaged into a total, which reaches the external callback
 * only in steps above 0.05 or on reaching 1. Success reports merge path-to-key results: while any
 * listed path lacks a non-empty key, mOnNextFile runs, and once all have one, mOnUploadEnd and the
 * external onSuccess fire. Failure fires mOnUploadEnd and onFailed instead, and a shared flag lets
 * only the first outcome through. Call reset before each run to set the callback and that flag,
 * and listener calls are posted to the main thread when the config asks.
 */
package com.bytedance.game.showmaker.lib.upload.model

import com.bytedance.game.showmaker.api.core.model.IMakerUploadTaskCallback
import com.bytedance.game.showmaker.api.core.model.IMakerUploadTotalCallback
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * mOnUploadEnd always runs on the calling thread, before the external callback is invoked or
 * posted.
 */
class FileUploadTaskCallbackImpl(
    private val mFilePathList: List<String>,
    private val mUploadConfig: UploadConfig,
    private val mOnNextFile: () -> Unit,
    private val mOnUploadEnd: (MakerError) -> Unit,
) : IMakerUploadTaskCallback {
    /**
     * 总的进度
     */
    var mTotalProgress: Float = 0f
        private set

    /**
     * Total last forwarded to the callback, used as the baseline for the 0.05 step.
     */
    private var mLastProgress: Float = 0f
    private var mUploadCallback: IMakerUploadTotalCallback? = null

    /**
     * Key 是 filePath
     * Value 是 tosKey
     */
    var mResultMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        private set

    /**
     * Key 是 filePath
     * Value 是 0.0 ~ 1.0
     */
    private var mProgressMap: ConcurrentHashMap<String, Float> = ConcurrentHashMap()

    /**
     * Set by the first outcome, whether all-success or failure; later outcomes see true and return
     * early.
     */
    private val mHasResult = AtomicBoolean(false)
    private val mIsUploading = AtomicBoolean(false)

    /**
     * Seeding zeros makes files that have not started pull the average down, e.g. 4 files with one
     * at 0.5 give 0.125; duplicate paths collapse into one entry.
     */
    init {
        // 将 filePathList中 每一个文件路径的进度初始化为 0
        mFilePathList.forEach { mProgressMap[it] = 0f }
    }

    /**
     * Must be called before uploading; it does not clear mResultMap or the progress entries.
     */
    fun reset(uploadCallback: IMakerUploadTotalCallback?) {
        mIsUploading.set(true)
        mHasResult.set(false)
        mUploadCallback = uploadCallback
    }

    /**
     * 单个文件上传进度回调。
     * note: 需要加锁。
     */
    @Synchronized
    override fun onSingleFileProgress(filePath: String, p: Float) {
        mProgressMap[filePath] = p
        // Any path reported here joins the average, even one not in mFilePathList; e.g. two files
        // at 0.3 and 0 give 0.15.
        mTotalProgress = mProgressMap.values.average().toFloat()
        // With last 0.10, a total of 0.14 is not sent but 0.16 is; reaching exactly 1 is always
        // sent once.
        if (mTotalProgress - mLastProgress > CALLBACK_PROGRESS_PERCENT || (mTotalProgress == 1f && mLastProgress < mTotalProgress)) {
            // Captured so the posted lambda reports this total, not a later one.
            val progress = mTotalProgress
            if (mUploadConfig.isCallbackOnMainThread) {
                AppHelper.post { mUploadCallback?.onProgress(progress) }
            } else {
                mUploadCallback?.onProgress(mTotalProgress)
            }
            mLastProgress = mTotalProgress
        }
    }

    /**
     * 单个文件上传成功回调。
     * note: 需要加锁。
     */
    @Synchronized
    override fun onSingleFileSuccess(filePath: String, tosKey: String) {
        Logger.log("UploadTaskCallback onSingleFileSuccess tosKey: $tosKey, filePath: $filePath")
        mProgressMap[filePath] = 1f
        // Routed through onSuccess so single and batch results share the completion check.
        onSuccess(mutableMapOf<String, String>().apply { put(filePath, tosKey) })
    }

    /**
     * 上传成功回调。
     * 多文件上传，onSuccess 会回调多次。直到成功的文件数量和 mFilePathList.size 一致时，回调成功。
     * note: 需要加锁。
     */
    @Synchronized
    override fun onSuccess(data: Map<String, String>) {
        Logger.log("UploadTaskCallback onSuccess data: $data")
        data.forEach {
            mResultMap[it.key] = it.value
            mProgressMap[it.key] = 1F
        }
        if (isAllSuccess()) {
            // Repeat completions return here without calling mOnNextFile.
            if (mHasResult.getAndSet(true)) {
                return
            }
            mIsUploading.set(false)
            mOnUploadEnd(MakerError.createSuccess(mResultMap.toString()))
            if (mUploadConfig.isCallbackOnMainThread) {
                AppHelper.post {
                    mUploadCallback?.onSuccess(mResultMap)
                }
            } else {
                mUploadCallback?.onSuccess(mResultMap)
            }
        } else {
            // Some listed path still has no key, so the next file is requested.
            mOnNextFile()
        }
    }

    /**
     * 上传失败回调。
     * note: 需要加锁。
     */
    @Synchronized
    override fun onFailed(makerError: MakerError) {
        if (mHasResult.getAndSet(true)) {
            return
        }
        mIsUploading.set(false)
        Logger.log("UploadTaskCallback onFailed: $makerError")
        // The internal handler receives the error with the results collected so far appended.
        mOnUploadEnd(makerError.appendAdditionalInfo(mResultMap.toString()))
        if (mUploadConfig.isCallbackOnMainThread) {
            AppHelper.post {
                mUploadCallback?.onFailed(makerError)
            }
        } else {
            mUploadCallback?.onFailed(makerError)
        }
    }

    /**
     * 判断全部文件上传结束，且上传结束的都是成功的。
     */
    fun isAllSuccess(): Boolean {
        // An empty key counts as missing; an empty list counts as all succeeded.
        mFilePathList.forEach {
            val result = mResultMap[it]
            if (result.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    /**
     * True from reset until the first success or failure outcome.
     */
    fun isUploading(): Boolean {
        return mIsUploading.get()
    }

    companion object {
        private const val TAG = "UploadTaskCallback"

        /**
         * 总进度变化超过该值时才回调进度
         */
        private const val CALLBACK_PROGRESS_PERCENT = 0.05f
    }
}
