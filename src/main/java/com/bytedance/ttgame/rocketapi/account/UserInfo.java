package com.bytedance.ttgame.rocketapi.account;

/**
 * The logged-in user: the SDK token and the account's extra data.
 */
public class UserInfo {
    private String token;
    /**
     * Null until setExtraData runs; the getter returns the stored object, not a copy.
     */
    private ExtraData extraData;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }
}
