package com.bytedance.ttgame.channel.account;

import com.google.gson.annotations.SerializedName;

/**
 * The user data of a login answer: open id, token, region and the account's state.
 */
public class UserSdkData {
    /**
     * The SerializedName values are the server's keys; the Java field names can change, the keys
     * cannot.
     */
    @SerializedName("sdk_open_id")
    private String sdkOpenId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("store_region")
    private String storeRegion;
    /**
     * Kept as the string the server sends; it is not parsed into a time.
     */
    @SerializedName("create_time")
    private String createTime;
    /**
     * Missing booleans read false and missing ints read 0.
     */
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("age_type")
    private int ageType;
    @SerializedName("delete_account_status")
    private int deleteAccountStatus;
    @SerializedName("is_register")
    private boolean isRegister;
    /**
     * The field and its getter keep the key's underscore spelling.
     */
    @SerializedName("channel_uid")
    private String channel_uid;
    @SerializedName("appeal_url")
    private String appealUrl;

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getStoreRegion() {
        return storeRegion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public int getAgeType() {
        return ageType;
    }

    public int getDeleteAccountStatus() {
        return deleteAccountStatus;
    }

    public boolean getIsRegister() {
        return isRegister;
    }

    public String getChannel_uid() {
        return channel_uid;
    }

    public String getAppealUrl() {
        return appealUrl;
    }
}
