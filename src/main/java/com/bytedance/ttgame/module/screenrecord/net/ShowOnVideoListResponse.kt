/*
 * Envelope with code, message and a nullable OnlineResponse payload.
 */
package com.bytedance.ttgame.module.screenrecord.net

data class ShowOnVideoListResponse(
	val code: Int,
	val message: String,
	val data: OnlineResponse?
)
