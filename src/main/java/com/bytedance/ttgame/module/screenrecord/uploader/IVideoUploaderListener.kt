/*
 * Callback contract for one upload: a nullable vid on success, a numeric error code, or a float
 * progress value.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

interface IVideoUploaderListener {
    fun onSuccess(vid: String?)

    fun onError(errorCode: Long)

    fun onProgress(progress: Float)
}
