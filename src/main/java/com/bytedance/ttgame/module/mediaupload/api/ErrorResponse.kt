/*
 * Plain pair of a numeric code and an optional message.
 */
package com.bytedance.ttgame.module.mediaupload.api

data class ErrorResponse(
        val code: Int,
        val message: String?
)
