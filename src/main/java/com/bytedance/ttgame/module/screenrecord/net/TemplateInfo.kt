/*
 * Gson model for a template: template string, width and height, extra kept as templateExtra, and
 * an optional cover_edit_info string.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class TemplateInfo(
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
