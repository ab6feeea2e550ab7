/*
 * Stand-in for the replay server's answer of the videos of some alias ids (outside code: the first
 * commit holds nothing of its package).
 */
package com.bytedance.ttgame.module.screenrecord.net.model

import com.bytedance.ttgame.module.screenrecord.api.ReplayVideoInfo
import com.bytedance.ttgame.module.screenrecord.net.BaseResponse
import com.google.gson.annotations.SerializedName

class FetchVideoInfoListWithAliasIdsResponse : BaseResponse<FetchVideoInfoListWithAliasIdsResponse.Videos>() {
    class Videos(
        @SerializedName("video_list")
        val videoList: List<ReplayVideoInfo>? = null
    )
}
