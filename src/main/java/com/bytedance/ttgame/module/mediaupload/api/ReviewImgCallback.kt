/*
 * Delivers either a ReviewImageResult or a GSDKError to the caller.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.bytedance.ttgame.base.GSDKError

interface ReviewImgCallback {
    fun onReviewSuccess(data: ReviewImageResult)
    fun onReviewFailed(error: GSDKError)
}
