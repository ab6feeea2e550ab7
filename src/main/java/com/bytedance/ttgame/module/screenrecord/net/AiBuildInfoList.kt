/*
 * Gson model that groups AiBuildInfo lists under cut_info_list, upload_remote_info_list and
 * patterns, plus template entries and several ids. The lists default to empty mutable lists.
 * processInfo, extra and collectionCoverEditInfo are kept as plain strings rather than parsed
 * objects.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

class AiBuildInfoList(
        @SerializedName("cut_info_list")
        val buildInfoList: MutableList<AiBuildInfo> = mutableListOf(),
        @SerializedName("upload_remote_info_list")
        val remoteList: MutableList<AiBuildInfo> = mutableListOf(),
        @SerializedName("alias_id")
        val aliasId: String? = "",
        // 分享视频时的视频id
        @SerializedName("share_id")
        val shareId: String? = "",
        @SerializedName("process_info_list")
        val processInfo: String? = "",
        @SerializedName("patterns")
        val patterns: MutableList<AiBuildInfo> = mutableListOf(),
        @SerializedName("templates")
        val templateInfoInfoList: MutableList<TemplateInfo> = mutableListOf(),
        @SerializedName("extra") // AI剪辑扩展字段
        val extra: String = "",
        @SerializedName("collection_cover_edit_info")
        val collectionCoverEditInfo: String? = "",
)
