package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Whether an account (mobile or email) is registered.
 */
public class RegisterInfo {
    public GSDKError gsdkError;
    /**
     * Defaults to false, so read it only after checking gsdkError.
     */
    public boolean isRegistered;
}
