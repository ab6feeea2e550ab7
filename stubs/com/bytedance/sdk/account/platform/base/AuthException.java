package com.bytedance.sdk.account.platform.base;

/* Stand-in for the passport sign-in library's auth exception (outside code, not rebuilt): the error a third-party authorisation ends with. */
public class AuthException extends Exception {
    public String platformErrorCode;
    public String platformErrorMsg;
    public boolean isCancel;

    public AuthException(boolean isCancel) {
        super(isCancel ? "cancelled" : null);
        this.isCancel = isCancel;
    }

    public AuthException(String platformErrorMsg) {
        super(platformErrorMsg);
        this.platformErrorMsg = platformErrorMsg;
    }
}
