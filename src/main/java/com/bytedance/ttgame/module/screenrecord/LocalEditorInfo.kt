/*
 * Describes a local editing project as JSON through Gson key mapping: video, music, image and text
 * lists plus output size.
 */
package com.bytedance.ttgame.module.screenrecord

import com.google.gson.annotations.SerializedName

/**
 * The version and every list have defaults, so a Kotlin caller only has to pass width and height.
 */
internal data class LocalEditorInfo(
        @SerializedName("sdk_version")
        val sdkVersion: Long = 0,
        @SerializedName("video")
        val videoList: List<EditorVideo> = emptyList(),
        @SerializedName("bgm")
        val bgmList: List<EditorBGM> = emptyList(),
        @SerializedName("image")
        val imageList: List<EditorImage> = emptyList(),
        @SerializedName("text")
        val textList: List<EditorText> = emptyList(),
        @SerializedName("width")
        var width: Int,
        @SerializedName("height")
        var height: Int
)
