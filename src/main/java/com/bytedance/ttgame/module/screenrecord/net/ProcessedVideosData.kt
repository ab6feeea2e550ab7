/*
 * Wraps the trans_ret array as a list of ProcessedVideos entries.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class ProcessedVideosData(
	@SerializedName("trans_ret")
	val videos: List<ProcessedVideos>
)
