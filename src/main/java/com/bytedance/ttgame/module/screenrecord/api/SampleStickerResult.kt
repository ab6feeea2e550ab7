/*
 * Pairs an error, by default code 0 with "success", with a result path that has no default and
 * must always be supplied.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class SampleStickerResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var resultPath: String
)
