/*
 * Reply shape with code, message and a nullable LocalUploadResponse payload, but no log_id.
 */
package com.bytedance.ttgame.module.screenrecord.net

data class UploadLocalResponse (
    val code: Int,
    val message: String,
    val data: LocalUploadResponse?
)
