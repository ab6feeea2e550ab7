/*
 * Holds one text overlay parsed by Gson from its JSON keys: when it shows (cells, percents,
 * offsets), which lines it shows, where it sits, and which font it uses. filePath joins the font
 * fields with resDirPath to name the local font file. resDirPath is mutable and has no
 * SerializedName.
 */
package com.bytedance.ttgame.module.screenrecord

import com.google.gson.annotations.SerializedName

internal data class EditorText(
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
    @SerializedName("content")
    val content: List<String> = listOf(),
    @SerializedName("anchor_x")
    val anchorX: Float = 0f,
    @SerializedName("anchor_y")
    val anchorY: Float = 0f,
    @SerializedName("position_x")
    val positionX: Float = 0f,
    @SerializedName("position_y")
    val positionY: Float = 0f,
    @SerializedName("font-family")
    val fontFamily: String = "",
    @SerializedName("font-size")
    val fontSize: Float,
    @SerializedName("color")
    val color: String  = "",
    @SerializedName("font_version")
    val fontVersion:Long  = 0L,
    @SerializedName("font_url")
    val fontUrl: String  = "",
    @SerializedName("font_type")
    val fontType: String  = "",

    var resDirPath:String = ""
) {
    fun filePath():String{
        // No dot is added between family and version, only before fontType. For example,
        // resDirPath "/res", fontFamily "Sans", fontVersion 3 and fontType "ttf" give
        // "/res/Sans_3.ttf".
        return "$resDirPath/${fontFamily}_$fontVersion.$fontType"
    }
}
