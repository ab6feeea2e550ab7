package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/**
 * The account server's answer to login and logout: a code (0 is success), a message and the
 * user's data.
 */
public class SdkUserInfo {
    /**
     * Gson fills these fields by their JSON keys; an answer without "code" leaves it at 0, which
     * isSuccess counts as success.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private UserSdkData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserSdkData getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
