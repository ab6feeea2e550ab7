/*
 * Result holder for video generation: an error defaulting to code 0 "success", a round id and the
 * converted videos.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class GenerateVideoResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var roundId: String = "",
    var videos: Array<ConvertResult> = arrayOf(),
)
