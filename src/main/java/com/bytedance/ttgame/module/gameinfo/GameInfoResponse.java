package com.bytedance.ttgame.module.gameinfo;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a game info request: code 0 and the data, or the server's error code and message.
 */
class GameInfoResponse<T> {

    /**
     * 0 means success; GameInfoService maps any other value to an error.
     */
    @SerializedName("code")
    int code;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    T data;
}
