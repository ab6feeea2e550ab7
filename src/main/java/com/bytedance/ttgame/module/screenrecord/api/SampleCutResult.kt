/*
 * Pairs an error, by default code 0 with "success", with one merged video path that is empty by
 * default.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class SampleCutResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var mergedVideoPath: String = ""
)
