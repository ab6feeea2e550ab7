package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a login or account call: the error (code 0 on success) and the user.
 */
public class UserInfoResult {
    public GSDKError gsdkError;
    /**
     * Left null unless set, so failure paths may deliver no user.
     */
    public UserInfo data;
}
