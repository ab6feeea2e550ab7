/*
 * Upload listener with a Long progress report, a success carrying UploadImageResult and a
 * GSDKError failure, each with an extra string.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.bytedance.ttgame.base.GSDKError

interface UploadImgCallback {
    fun onUploading(progress: Long, extra: String?)
    fun onUploadSuccess(data: UploadImageResult, extra: String?)
    fun onUploadFailed(error: GSDKError, extra: String?)
}
