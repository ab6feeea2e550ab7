package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a login on a poor network, with the SDK open id of the user.
 */
public class PeerNetworkUserInfoResult {
    public GSDKError gsdkError;
    public UserInfo data;
    /**
     * Extra over UserInfoResult: the open id as a String.
     */
    public String sdkOpenId;
}
