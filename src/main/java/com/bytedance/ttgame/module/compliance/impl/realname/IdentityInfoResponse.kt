/*
 * BaseResponse envelope adding a log id and identity data. Both are nullable, so keys missing from
 * the JSON leave them null.
 */
package com.bytedance.ttgame.module.compliance.impl.realname

import com.bytedance.ttgame.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class IdentityInfoResponse(@SerializedName("logid") var logid: String?,
                                @SerializedName("data") var data : IdentityInfoData?) : BaseResponse()
