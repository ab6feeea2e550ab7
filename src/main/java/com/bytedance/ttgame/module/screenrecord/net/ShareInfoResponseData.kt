/*
 * Carries info and share_id; both default to an empty string yet stay nullable.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class ShareInfoResponseData(
	@SerializedName("info")
	val info: String? = String(),
	@SerializedName("share_id")
	val shareId: String? = String()
)
