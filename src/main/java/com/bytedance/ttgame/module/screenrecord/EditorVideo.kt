/*
 * Describes one editor video clip parsed by Gson: its scale, speed, volume, identity, URL, index
 * and source. filePath names its local file from resDirPath, id, version and videoType.
 */
package com.bytedance.ttgame.module.screenrecord

import com.google.gson.annotations.SerializedName

/**
 * 视频编辑-视频
 */
internal data class EditorVideo(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("scale")
    val scale: Float = 1f,
    @SerializedName("speed")
    val speed: Float = 1f,
    @SerializedName("volume")
    val volume: Float = 0f,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("version")
    val version: Long = 0,
    @SerializedName("url")
    val url: String = "",
    @SerializedName("video_index")
    val videoIndex: Int = 0,
    @SerializedName("video_type")
    val videoType:String = "",
    @SerializedName("video_source")
    val videoSource: Int = 0, // 视频来源

    var resDirPath:String = ""
){
    fun filePath():String{
        // For example, resDirPath "/v", id "clip", version 2 and videoType "mp4" give
        // "/v/clip_2.mp4".
        return "$resDirPath/${id}_$version.$videoType"
    }
}
