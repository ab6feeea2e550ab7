/*
 * Describes one background-music entry parsed from snake_case JSON keys, and builds the local file
 * path for its audio.
 */
package com.bytedance.ttgame.module.screenrecord

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class EditorBGM(
    @SerializedName("type")
    val type: String = "",

    @SerializedName("start_cell")
    val startCell: Int = 0,

    @SerializedName("end_cell")
    val endCell: Int = 0,

    @SerializedName("start_percent")
    val startPercent: Float = 0f,

    @SerializedName("end_percent")
    val endPercent: Float = 0f,

    @SerializedName("volume")
    val volume: Float = 0f,

    @SerializedName("id")
    val id: String = "",

    @SerializedName("version")
    val version: Long = 0L,

    @SerializedName("url")
    val url: String = "",

    @SerializedName("bgm_type")
    val bgmType: String = "mp3",

    var resDirPath: String = "",
) {
    /**
     * With resDirPath "/res", id "a1", version 3 and bgmType "mp3" the result is "/res/a1_3.mp3",
     * and with resDirPath left empty the result starts with "/".
     */
    fun filePath(): String {
        return "$resDirPath/${id}_$version.$bgmType"
    }
}
