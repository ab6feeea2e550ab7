/*
 * Gson model of a status reply carrying a result code, message and log id.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class AsyncStatusResponse(
    val code: Int,
    val message: String,
    @SerializedName("log_id")
    val logId: String
)
