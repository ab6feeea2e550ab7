/*
 * Batch download listener: a string-to-string map on success or a GSDKError, both with a nullable
 * extra string.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.bytedance.ttgame.base.GSDKError

interface DownloadImagesCallback {
    fun onDownloadSuccess(data: Map<String, String>, extra: String?)
    fun onDownloadFailed(error: GSDKError, extra: String?)
}
