/*
 * Holds the parsed config reply: status code, message, the log_id value as logId, and the upload
 * settings payload in data.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class FetchVCloudConfigResponse(
    val code: Int,
    val message: String,
    @SerializedName("log_id")
    val logId: String,
    val data: FetchVCloudConfigResponseData
)
