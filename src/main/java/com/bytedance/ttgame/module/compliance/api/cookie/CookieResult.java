/*
 * Outcome of a cookie-switch query or change: a GSDKError plus the switch status.
 */
package com.bytedance.ttgame.module.compliance.api.cookie;

import com.bytedance.ttgame.base.GSDKError;

public class CookieResult {

    public CookieResult(){}

    public CookieResult(GSDKError gsdkError, boolean status) {
        this.gsdkError = gsdkError;
        this.status = status;
    }

    /**
     * The error-only constructor leaves status at Java's default of false, so on failures read
     * gsdkError before trusting status.
     */
    public CookieResult(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }

    public GSDKError gsdkError;

    public boolean status;

    @Override
    public String toString() {
        return "CookieResult{" +
                "gsdkError=" + gsdkError +
                ", status=" + status +
                '}';
    }
}
