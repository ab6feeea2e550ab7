/*
 * Holds one recorded video's record as read by Gson: annotated fields take the snake_case JSON
 * keys, and the unannotated ones (reward, status, localPath, storageState, size, duration) take
 * their own names. The play URL arrives Base64-encoded and getPlayUrlDecoded decodes and caches
 * it.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.util.Base64

import com.google.gson.annotations.SerializedName

import java.nio.charset.Charset

import kotlin.text.Charsets

class VideoInfo {

    @SerializedName("aid")
    var aID: String? = ""
    @SerializedName("share_id")
    var shareId: String? = ""
    @SerializedName("vid")
    var vID: String? = ""
    @SerializedName("play_url")
    var playUrl: String? = ""
    @SerializedName("video_type")
    var videoType = 0
    @SerializedName("cover_url")
    var coverUrl: String? = ""
    var reward:Long = 0
    @SerializedName("is_shared")
    var isShared:Boolean = false
    @SerializedName("create_time")
    var createTime:Long = 0
    @SerializedName("round_id")
    var taskId: String? = ""
    @SerializedName("edit_status")
    var editStatus = 0
    @SerializedName("edit_type")
    var editType = 0
    @SerializedName("edit_mode")
    var editMode = 0
    var status = 0
    var localPath: String? = ""
    var storageState = 0
    var size : Long = 0
    var duration : Long = 0
    @SerializedName("video_name")
    var videoName: String = ""
    @SerializedName("template_extra")
    var templateExtra: String = ""
    @SerializedName("md5")
    var md5: String = ""

    // Decoded lazily from playUrl on first access
    private var playUrlDecoded: String? = null

    /**
     * Returns the cached text if present, otherwise decodes playUrl and stores the result. A null
     * playUrl gives null, caches nothing and is retried on the next call; later changes to playUrl
     * are not seen once a value is cached.
     */
    fun getPlayUrlDecoded(): String? {
        return playUrlDecoded ?: decodeBase64(
            playUrl
        ).also { playUrlDecoded = it }
    }
    private fun decodeBase64(s: String?): String? {
        // Flag 0 is Base64.DEFAULT; malformed input makes Base64.decode throw
        // IllegalArgumentException to the caller.
        return s?.let { Base64.decode(it.toByteArray(Charset.forName("UTF-8")), 0).toString(
            Charsets.UTF_8
        ) }
    }

    /**
     * Kotlin names the generated getter getAID, so this adds the getaID spelling.
     */
    fun getaID(): String? {
        return aID
    }

    fun getvID(): String? {
        return vID
    }

    override fun toString(): String {
        // Leaves out templateExtra and md5; playUrlDecoded shows null until getPlayUrlDecoded has
        // run.
        return "VideoInfo(aID=$aID, shareId=$shareId, vID=$vID, playUrl=$playUrl, videoType=$videoType, coverUrl=$coverUrl, reward=$reward, isShared=$isShared, createTime=$createTime, taskId=$taskId, editStatus=$editStatus, editType=$editType, editMode=$editMode, status=$status, localPath=$localPath, storageState=$storageState, size=$size, duration=$duration, videoName='$videoName', playUrlDecoded=$playUrlDecoded)"
    }
}
