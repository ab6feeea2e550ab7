/*
 * Holds one page of a video listing read from snake_case JSON keys through Gson annotations; every
 * field has a default, so missing keys end up as zeros or nulls.
 */
package com.bytedance.ttgame.module.screenrecord.api

import com.google.gson.annotations.SerializedName

data class ResponseData(
    val balance: Int = 0,
    @SerializedName("video_list") val videoList: List<VideoInfo>? = null,
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("total_page_count") val totalPageCount: Int = 0,
    @SerializedName("total_video_count") val totalVideoCount: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean? = null
)
