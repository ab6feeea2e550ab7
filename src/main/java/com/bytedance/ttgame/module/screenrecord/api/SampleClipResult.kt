/*
 * Pairs an error, by default code 0 with "success", with a mutable list of clip strings.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

data class SampleClipResult(
    val gsdkError: GSDKError = GSDKError(0, "success"),
    var clipList: MutableList<String> = mutableListOf()
)
