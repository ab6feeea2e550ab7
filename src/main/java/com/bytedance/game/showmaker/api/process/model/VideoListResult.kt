/*
 * Carries one page of template videos, Gson-mapped paging fields and a MakerError.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.google.gson.annotations.SerializedName

/**
 * When only makerError is given, pageToken is empty, hasMore is false and videoInfoList is an
 * empty ArrayList.
 */
data class VideoListResult(
    var makerError: MakerError,
    @SerializedName("page_token")
    var pageToken: String = "",
    @SerializedName("has_more")
    var hasMore: Boolean = false,
    @SerializedName("videos")
    var videoInfoList: List<TemplateVideo> = arrayListOf()
)
