package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a token exchange.
 */
public class ExchangeTokenResponse extends BaseResponse {
    /**
     * Gson leaves this null when the response has no data key.
     */
    @SerializedName("data")
    public ExchangeData data;
}
