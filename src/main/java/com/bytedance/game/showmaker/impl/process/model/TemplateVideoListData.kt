/*
 * Gson-mapped page of template videos with a has-more flag and a page token. JSON fields that are
 * absent keep the initial values false, empty and empty.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.bytedance.game.showmaker.api.process.model.TemplateVideo
import com.google.gson.annotations.SerializedName

internal class TemplateVideoListData {

    @SerializedName("has_more")
    val hasMore: Boolean = false

    @SerializedName("page_token")
    val pageToken: String = ""

    @SerializedName("videos")
    val videoInfoList: List<TemplateVideo> = mutableListOf()
}
