/*
 * Gson-mapped record of one cloud video as returned by the server, which toCloudRecordResult turns
 * into the public CloudRecordResult. The setters are private, so the values come from
 * deserialization, and the conversion replaces each nullable string with an empty one.
 */
package com.bytedance.game.showmaker.impl.cloud.model

import android.util.Base64

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordResult
import com.google.gson.annotations.SerializedName

import kotlin.text.Charsets

class CloudVideoResultData {

    // 任务状态
    @SerializedName("status")
    val status = -1

    @SerializedName("aid")
    var aid: Int = 0
        private set

    @SerializedName("alias_id")
    var aliasId: String? = null
        private set

    @SerializedName("cover_url")
    var coverUrl: String? = null
        private set

    @SerializedName("create_time")
    var createTime: Long = 0L
        private set

    @SerializedName("duration")
    var durationS: Int = 0
        private set

    @SerializedName("md5")
    var md5: String? = null
        private set

    @SerializedName("extra")
    var extra: String? = null
        private set

    @SerializedName("progress")
    var progress: Float = 0f
        private set

    @SerializedName("size")
    var size: Int = 0
        private set

    // Base64 编码的播放地址
    @SerializedName("play_url")
    var playUrl: String? = null
        private set

    @SerializedName("vid")
    var vid: String? = null
        private set

    @SerializedName("video_name")
    var videoName: String? = null
        private set

    // 一局游戏的唯一ID
    @SerializedName("battle_id")
    val battleId: String = ""

    fun toCloudRecordResult(): CloudRecordResult {
        // A null play_url is decoded as empty input and gives an empty URL. Malformed Base64 is
        // caught below and also yields an empty URL instead of failing the conversion.
        val url = try {
            String(Base64.decode(playUrl ?: "", Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        // The numeric aid and createTime become decimal strings, so an aid of 12 becomes "12".
        // Null strings become empty, and size and duration in seconds pass through unchanged.
        return CloudRecordResult(
            aid.toString(),
            vid ?: "",
            url,
            coverUrl ?: "",
            createTime.toString(),
            battleId,
            size,
            durationS,
            md5 ?: "",
            videoName ?: "",
            aliasId ?: "",
            extra ?: ""
        )
    }
}
