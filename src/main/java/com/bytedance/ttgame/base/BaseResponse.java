package com.bytedance.ttgame.base;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of the SDK server's JSON answers: a code (0 is success) and a message. Responses
 * add their own "data".
 */
public class BaseResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    public boolean isSuccess() {
        // Gson leaves a missing code at 0, so an answer without a code counts as success.
        return code == 0;
    }
}
