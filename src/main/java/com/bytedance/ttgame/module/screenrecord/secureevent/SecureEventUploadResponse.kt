/*
 * Holds the numeric code and message parsed from the share upload reply.
 */
package com.bytedance.ttgame.module.screenrecord.secureevent

data class SecureEventUploadResponse(
    val code: Int,
    val message: String
)
