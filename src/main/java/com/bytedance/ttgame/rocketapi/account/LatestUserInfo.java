package com.bytedance.ttgame.rocketapi.account;

/**
 * The last logged-in user kept on the device.
 */
public class LatestUserInfo {
    /**
     * sdkOpenId is a String here; ExtraData keeps it as long.
     */
    public String sdkOpenId;
    public String token;
    public GameUserInfo gameUserInfo;
}
