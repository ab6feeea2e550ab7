/*
 * Gson model of one video the server has processed, which toTemplateVideo turns into the public
 * TemplateVideo model.
 */
package com.bytedance.game.showmaker.impl.process.model

import android.util.Base64
import com.bytedance.game.showmaker.api.process.model.TemplateVideo
import com.google.gson.annotations.SerializedName

internal data class ProcessedVideo(
    @SerializedName("ret_code")
    val retCode: Int,
    @SerializedName("vid")
    val vid: String,
    @SerializedName("aid")
    val aid: String,
    @SerializedName("share_id")
    val shareId: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("round_id")
    val roundId: String,
    @SerializedName("video_type")
    val type: Int,
    @SerializedName("cover")
    val coverUrl: String,
    @SerializedName("progress")
    val progress: Float,
    @SerializedName("template_extra")
    val templateExtra: String,
    @SerializedName("video_md5")
    val md5: String,
) {
    /**
     * Fields map one to one, with these exceptions: shareId takes roundId, while bitrate and
     * pictureId stay empty.
     */
    fun toTemplateVideo(): TemplateVideo {
        return TemplateVideo(
            activityId = aid,
            awemeId = vid,
            shareId = roundId,
            videoUrl = try {
                // The url arrives Base64-encoded. Its decoded bytes become a UTF-8 string, and if
                // decoding throws, the raw url is used as is.
                String(Base64.decode(url, Base64.DEFAULT))
            } catch (e: Throwable) {
                url
            },
            bitrate = "",
            coverImg = coverUrl,
            pictureId = "",
            extraInfo = templateExtra,
            md5 = md5,
            videoType = type,
            progress = progress,
        )
    }
}
