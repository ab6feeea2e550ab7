/*
 * Reports an upload of several videos as a list of keys, a failure, or progress.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

interface UploadVideosCallback {

    fun onSuccess(keys: List<String>)

    /**
     * Callers may omit isNeedRetry, which is then false.
     */
    fun onFail(errorCode: Long, isNeedRetry: Boolean = false)

    fun onProgress(progress: Float)
}
