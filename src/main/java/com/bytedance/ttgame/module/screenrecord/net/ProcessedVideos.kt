/*
 * Gson model for one processed-video entry; its snake_case keys, such as ret_code, video_type and
 * video_md5, map onto Kotlin names, and progress is read as a Float.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class ProcessedVideos(
	@SerializedName("ret_code")
	val retCode: Int,
	val vid: String,
	val aid: String,
	@SerializedName("share_id")
	val shareId: String,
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
	val md5: String
)
