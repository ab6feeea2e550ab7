package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of creating or changing an account code.
 */
public class AccountCodeResult {
    public GSDKError gsdkError;
    public String accountCode;

    /**
     * Error-only form: accountCode is left null.
     */
    public AccountCodeResult(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public AccountCodeResult(GSDKError gsdkError, String accountCode) {
        this.gsdkError = gsdkError;
        this.accountCode = accountCode;
    }
}
