/*
 * BaseResponse envelope whose JSON key "data" is read by Gson into a ServerData payload.
 */
package com.bytedance.ttgame.module.compliance.impl.agegate.entity

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ServerTimestampResponse(@SerializedName("data") val data: ServerData) : BaseResponse()
