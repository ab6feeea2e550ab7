package com.bytedance.ttgame.channel.pay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to restore a subscription.
 */
public class RestoreSubscriptionResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String msg;

    @SerializedName("encrypt_ret_msg")
    public String encryptMessage;

    /**
     * Only code 0 is success, and Gson leaves code at 0 when the answer has none.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
