package com.bytedance.ttgame.rocketapi.account;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK token a code was exchanged for.
 */
public class ExchangeData {
    /**
     * Gson reads these snake_case keys; renaming a field is fine, changing a key breaks parsing.
     */
    @SerializedName("sdk_open_id")
    public String sdkOpenId;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("store_region")
    public String storeRegion;
}
