/*
 * Pairs an error, which defaults to code 0 "success", with converted videos.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class OnlineVideos(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var videoList: Array<ConvertResult> = emptyArray()
)
