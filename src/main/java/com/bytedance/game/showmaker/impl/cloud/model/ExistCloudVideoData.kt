/*
 * Gson-mapped reply about an existing cloud video, with its match flag, name and recording extra.
 */
package com.bytedance.game.showmaker.impl.cloud.model

import com.google.gson.annotations.SerializedName

class ExistCloudVideoData {

    @SerializedName("is_match")
    var isMatch = 0

    @SerializedName("video_name")
    var videoName: String? = null

    @SerializedName("record_extra")
    var recordExtra: String? = null
}
