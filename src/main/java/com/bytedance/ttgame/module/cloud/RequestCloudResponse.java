package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the request_cloud endpoints; code 0 with data is a success.
 */
public class RequestCloudResponse {

    /**
     * A response without "code" keeps 0 here, which reads the same as success.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public RequestCloudData data;
}
