/*
 * Envelope holding code, message and log_id; data is nullable, so callers must check it.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class ProcessedVideosResponse(
	val code: Int,
	val message: String,
	@SerializedName("log_id")
	val logId: String,
	val data: ProcessedVideosData?
)
