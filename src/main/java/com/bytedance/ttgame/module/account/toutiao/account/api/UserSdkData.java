/*
 * Data holder that Gson fills from a JSON object, using the keys given by the @SerializedName
 * annotations; the values are read back through accessors.
 */
package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.google.gson.annotations.SerializedName;

/**
 * 用户数据
 */
class UserSdkData {
    @SerializedName("sdk_open_id")
    private String sdkOpenId;
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Kept as the raw string from the JSON. It has a getter but no setter, so only deserialization
     * or code inside this class sets it.
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * The JSON key is_verified maps here, and isVerified() reads it back.
     */
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("channel_uid")
    private String channel_uid;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public void setChannel_uid(String channel_uid) {
        this.channel_uid = channel_uid;
    }
}
