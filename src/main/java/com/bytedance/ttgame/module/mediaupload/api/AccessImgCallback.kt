/*
 * Delivers either the image data or a GSDKError, one method per outcome.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.bytedance.ttgame.base.GSDKError

interface AccessImgCallback {
    fun onAccessSuccess(data: AccessImageResult)
    fun onAccessFailed(error: GSDKError)
}
