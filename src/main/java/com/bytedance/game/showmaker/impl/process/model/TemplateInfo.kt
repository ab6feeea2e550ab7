/*
 * Gson-mapped description of one template: its template string, width and height, extra text, and
 * cover edit info, which may be null.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

internal data class TemplateInfo(
        @SerializedName("template")
        val template: String,
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("extra")
        val templateExtra: String,
        @SerializedName("cover_edit_info")
        val coverEditInfo: String?
)
