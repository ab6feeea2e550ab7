package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The user of the device a cloud game runs for.
 */
public class LatestUserInfoForCloudGame {
    /**
     * No constructor sets fields; an unset gsdkError stays null.
     */
    public GSDKError gsdkError;
    public int userType;
    public boolean isFromPassport;
}
