package com.bytedance.ttgame.module.pay.api;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

/**
 * The order server's answer to create order. encryptMessage holds the pay info, encrypted when
 * the pay settings ask for it; payInfo is the plain text filled in after the answer arrives.
 */
public class OrderResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String msg;

    @SerializedName("encrypt_ret_msg")
    public String encryptMessage;

    public transient String payInfo;

    /**
     * Set by the client when an answer that says success can't be used.
     */
    public transient GSDKError gsdkError;

    /**
     * Only code 0 is success. A success can still carry gsdkError when the answer can't be used.
     */
    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        // Leaves out encryptMessage and gsdkError; payInfo is null until the client fills it.
        return "OrderResponse{code=" + code + ", msg=" + msg + ", payInfo=" + payInfo + "}";
    }
}
