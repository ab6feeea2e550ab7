/*
 * Single result callback that pairs an optional error with optional video info data.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface FetchOtherVideoCallback {

    fun onResult(
        gsdkError: GSDKError?,
        data: VideoInfoData?
    )
}
