/*
 * Carries a result id, an error that defaults to code 0 "success", and the converted videos.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class PostProcessResult(
    val id: String,
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var videos: Array<ConvertResult> = emptyArray()
)
