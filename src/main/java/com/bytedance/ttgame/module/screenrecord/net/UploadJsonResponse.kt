/*
 * JSON reply shape with code, message, a log_id key and a nullable AiBuildInfoList payload.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class UploadJsonResponse (
    val code: Int,
    val message: String,
    @SerializedName("log_id")
    val logId: String,
    val data: AiBuildInfoList?
)
