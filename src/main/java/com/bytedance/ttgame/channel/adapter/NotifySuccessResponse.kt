package com.bytedance.ttgame.channel.adapter

import com.google.gson.annotations.SerializedName

/**
 * The game server's answer to a TapTap payment notice: code 0 when it took the purchase.
 */
class NotifySuccessResponse {
    @SerializedName("code")
    var code: Int = -1

    @SerializedName("message")
    var msg: String? = null

    fun isSuccess(): Boolean = code == 0
}
