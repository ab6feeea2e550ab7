/*
 * Gson model of the minors endpoint reply; isSuccess needs code 0 and message "success" or
 * "Success", so code 0 with message "ok" counts as failure.
 */
package com.bytedance.ttgame.channel.minors

import com.google.gson.annotations.SerializedName

data class MinorsLimitResponse (
    @SerializedName("code")val code: Int,
    @SerializedName("message")val message: String,
    @SerializedName("data")val data : String,
    @SerializedName("encrypt_ret_msg")val encryptMessage: String,
) {
    fun isSuccess():Boolean = code == 0 && (message == "success" || "Success" == message)
}
