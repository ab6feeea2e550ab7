/*
 * Response envelope extending BaseResponse that carries a log id and the account list under
 * "data".
 */
package com.bytedance.ttgame.channel.entity

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class OSAccountInfoResponse (
    @SerializedName("log_id")
    val logId: String?,
    @SerializedName("data")
    val osAccountInfoList: OSAccountInfoList,
) : BaseResponse()
