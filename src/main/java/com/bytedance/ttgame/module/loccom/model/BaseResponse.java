package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the IP location request: code 0 on success, the location and the client IP the
 * server saw.
 */
public class BaseResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * An answer without a data object gives null here instead of throwing.
     */
    public LocationBean getLocationBean() {
        return data == null ? null : data.location;
    }

    public String getClientIP() {
        return data == null ? null : data.clientIP;
    }

    /**
     * Mirrors the JSON data object. Gson fills these fields by their SerializedName keys.
     */
    static class Data {
        @SerializedName("location")
        LocationBean location;

        @SerializedName("client_ip")
        String clientIP;
    }
}
