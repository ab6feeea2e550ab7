/*
 * JSON reply shape with code, message, a log_id key and a nullable UploadVidResponseData payload.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class UploadVidResponse (
    val code: Int,
    val message: String,
    @SerializedName("log_id")
    val logId: String,
    val data: UploadVidResponseData?
)
