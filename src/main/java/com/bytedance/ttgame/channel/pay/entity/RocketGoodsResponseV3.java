package com.bytedance.ttgame.channel.pay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The server's goods list answer with the list encrypted (pay settings design type other than 1).
 */
public class RocketGoodsResponseV3 {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String msg;

    /**
     * This field holds the goods list, encrypted; code and msg are plain text.
     */
    @SerializedName("encrypt_ret_msg")
    private String encryptMessage;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getEncryptMessage() {
        return encryptMessage;
    }

    /**
     * Leaves encryptMessage out, so logging the answer never writes the encrypted list.
     */
    @Override
    public String toString() {
        return "RocketGoodsResponseV3{code=" + code + ", msg=" + msg + "}";
    }
}
