/*
 * Callback that delivers a nullable error together with a nullable list of replay video info.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface FetchVideoListCallback {

    fun onResult(gsdkError: GSDKError?, data: List<ReplayVideoInfo>?)
}
