/*
 * Describes one video entry by vid, with a mutable unique_name, a level stored as priority
 * (default 0) and a stream_offset (default 0).
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class UploadVideoUnit(
    val vid: String,
    @SerializedName("unique_name")
    var name: String? = "",
    // priority: 默认0，代表上线优先度
    @SerializedName("level")
    var priority: Int = 0,
    @SerializedName("stream_offset")
    var streamOffset: Float = 0f
)
