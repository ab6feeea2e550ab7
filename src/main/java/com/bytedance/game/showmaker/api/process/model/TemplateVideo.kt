/*
 * Holds one template video record whose properties Gson maps to the JSON keys named in each
 * @SerializedName.
 */
package com.bytedance.game.showmaker.api.process.model

import com.google.gson.annotations.SerializedName

/**
 * The video and cover URLs and paths are var, so they can be reassigned after construction;
 * progress defaults to 1.0F when a caller omits it.
 */
data class TemplateVideo(
    @SerializedName("aid")
    val aliasId: String,
    @SerializedName("vid")
    val vid: String,
    @SerializedName("round_id")
    val roundId: String,
    @SerializedName("url")
    var videoUrl: String,
    @SerializedName("local_video_path")
    var localVideoPath: String,
    @SerializedName("cover")
    var coverUrl: String,
    @SerializedName("cover_path")
    var coverPath: String,
    @SerializedName("template_extra")
    val templateExtra: String,
    @SerializedName("video_md5")
    val md5: String,
    @SerializedName("video_type")
    val videoType: Int,
    @SerializedName("progress")
    val progress: Float = 1.0F
)
