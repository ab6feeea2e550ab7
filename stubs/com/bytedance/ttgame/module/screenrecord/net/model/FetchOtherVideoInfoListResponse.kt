/*
 * Stand-in for the replay server's answer of another role's video list (outside code: the first
 * commit holds nothing of its package): one page of videos, whether more follow and the token of
 * the next page.
 */
package com.bytedance.ttgame.module.screenrecord.net.model

import com.bytedance.ttgame.module.screenrecord.api.ReplayVideoInfo
import com.bytedance.ttgame.module.screenrecord.net.BaseResponse
import com.google.gson.annotations.SerializedName

class FetchOtherVideoInfoListResponse : BaseResponse<FetchOtherVideoInfoListResponse.Page>() {
    class Page(
        @SerializedName("has_more")
        val hasMore: Boolean = false,
        @SerializedName("page_token")
        val pageToken: String? = "",
        @SerializedName("video_list")
        val videoList: List<ReplayVideoInfo>? = null
    )
}
