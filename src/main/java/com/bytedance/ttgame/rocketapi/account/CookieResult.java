package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The cookie switch status and the error of the call.
 */
public class CookieResult {
    public GSDKError gsdkError;
    public boolean status;

    /**
     * Sets both fields; there is no error-only form, so a status is always given.
     */
    public CookieResult(GSDKError gsdkError, boolean status) {
        this.gsdkError = gsdkError;
        this.status = status;
    }
}
