package com.bytedance.ttgame.rocket.friendchain;

import com.google.gson.annotations.SerializedName;

/**
 * Wire shape of relation/auth/permission; code 0 means success.
 */
public class ChainPermissionResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    /**
     * Null when the reply leaves data out; a missing has_permission reads false.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("has_permission")
        public boolean hasPermission;
    }
}
