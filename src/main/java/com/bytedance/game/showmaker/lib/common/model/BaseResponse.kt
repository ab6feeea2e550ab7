/*
 * Generic response envelope holding a code, message, log id and typed payload that Gson fills from
 * the response body.
 */
package com.bytedance.game.showmaker.lib.common.model

import com.google.gson.annotations.SerializedName

/**
 * 响应体数据
 */
class BaseResponse<T>  {

    /**
     * Defaults to -1, so a body without a code is never successful; only 0 counts as success.
     */
    var code : Int = -1
    var message : String = ""
    @SerializedName("log_id")
    var logId : String = ""
    var data : T? = null

    fun isSuccessful() = code == 0

    fun infoToString(ignoreData: Boolean = true) = "BaseResponse(logId=$logId, code=$code, message=$message" +
            if (ignoreData) ")" else ", data=$data)"

    override fun toString(): String {
        return "BaseResponse(logId=$logId, code=$code, message=$message, data=$data)"
    }

    fun logIdString(): String {
        return "logId=$logId"
    }
}
