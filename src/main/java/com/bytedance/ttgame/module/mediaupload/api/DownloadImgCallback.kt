/*
 * Single-image download listener delivering a DownLoadImageResult or a GSDKError, each with the
 * extra string.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.bytedance.ttgame.base.GSDKError

interface DownloadImgCallback {
    fun onDownloadSuccess(data: DownLoadImageResult, extra: String?)
    fun onDownloadFailed(error: GSDKError, extra: String?)
}
