/*
 * JSON reply shape with code, message, a log_id key and a nullable, reassignable
 * VESDKAuthParamResponseData payload.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class VESDKAuthParamResponse (
    val code: Int,
    val message: String,
    @SerializedName("log_id")
    val logId: String,
    var data: VESDKAuthParamResponseData?
)
