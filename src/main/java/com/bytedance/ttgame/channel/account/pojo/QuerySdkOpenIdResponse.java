package com.bytedance.ttgame.channel.account.pojo;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an open id lookup by user id.
 */
public class QuerySdkOpenIdResponse extends BaseResponse {
    /**
     * Null when the answer has no "data" key, so check it before reading sdkOpenId.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("sdk_open_id")
        public String sdkOpenId;
    }
}
