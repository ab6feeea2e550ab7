/*
 * Holds one page of a video list with balance and paging counters, read from JSON whose snake-case
 * keys SerializedName maps onto these properties.
 */
package com.bytedance.game.showmaker.api.process.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives the class a no-argument constructor.
 */
data class MakerUserVideoListData (
        @SerializedName("balance")
        var balance: Int = 0,
        @SerializedName("current_page")
        var currentPage: Int = 0,
        @SerializedName("total_page_count")
        var totalPageCount: Int = 0,
        @SerializedName("total_video_count")
        var totalVideoCount: Int = 0,
        @SerializedName("has_more")
        var hasMore: Boolean = false,
        @SerializedName("video_list")
        var videoList: List<MakerUserVideoInfo> = ArrayList()
)
