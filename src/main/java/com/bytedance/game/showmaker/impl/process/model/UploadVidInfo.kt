/*
 * Gson-mapped video upload entry: a vid with a unique name, a level-based priority (default -1)
 * and a stream offset, all three mutable.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

internal data class UploadVidInfo(
        val vid: String,
        @SerializedName("unique_name")
        var name: String? = "",
        @SerializedName("level")
        var priority: Int = -1,
        @SerializedName("stream_offset")
        var streamOffset: Float = 0f
)
