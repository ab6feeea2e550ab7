package com.bytedance.ttgame.sdk.module.account.login;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The result of checking an email verification code: the ticket that proves the check, or the
 * error when it failed.
 */
public class EmailCheckCodeResult {
    /**
     * Both fields are public and start null.
     */
    public GSDKError gsdkError;
    public String ticket;
}
