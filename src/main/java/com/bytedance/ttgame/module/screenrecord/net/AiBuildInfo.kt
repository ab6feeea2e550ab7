/*
 * Gson model of one clip entry: unique name, float start and end times, highlight name and alias
 * id, with Kotlin defaults of empty or zero.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class AiBuildInfo(
    @SerializedName("unique_name")
    val name: String = "",
    @SerializedName("st_time")
    val startTm: Float = 0f,
    @SerializedName("ed_time")
    val endTm: Float = 0f,
    @SerializedName("highlight_name")
    val highlightName: String = "",
    @SerializedName("alias_id")
    val aliasId: String = ""
)
