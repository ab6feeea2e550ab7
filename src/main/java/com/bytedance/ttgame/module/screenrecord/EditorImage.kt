/*
 * Describes one image placed in an editor, read from JSON by Gson through the SerializedName keys:
 * its cell and percent range, offsets, anchor, position, scale and where to fetch it. resDirPath
 * has no key and is a var, so it is meant to be set after parsing so that filePath can locate the
 * image on disk.
 */
package com.bytedance.ttgame.module.screenrecord

import com.google.gson.annotations.SerializedName

data class EditorImage(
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
        @SerializedName("time_offset")
        val timeOffset: Boolean = true,
        @SerializedName("start_offset")
        val startOffset: Int = 0,
        @SerializedName("end_offset")
        val endOffset: Int = 0,
        @SerializedName("anchor_x")
        val anchorX: Float = 0f,
        @SerializedName("anchor_y")
        val anchorY: Float = 0f,
        @SerializedName("position_x")
        val positionX: Float = 0f,
        @SerializedName("position_y")
        val positionY: Float = 0f,
        @SerializedName("scale")
        val scale: Float = 1f,
        @SerializedName("id")
        val id: String = "",
        @SerializedName("version")
        val version: Long = 0,
        @SerializedName("url")
        val url: String = "",
        @SerializedName("image_type")
        val imageType: String = "png",
        var resDirPath: String = ""
) {
    /**
     * Builds the local file name from the directory, id, version and extension, so each version of
     * an id gets its own file: resDirPath "/data/res", id "a1", version 3, imageType "png" gives
     * "/data/res/a1_3.png". If resDirPath is still empty, the result starts with "/".
     */
    fun filePath(): String {
        return "$resDirPath/${id}_$version.$imageType"
    }
}
