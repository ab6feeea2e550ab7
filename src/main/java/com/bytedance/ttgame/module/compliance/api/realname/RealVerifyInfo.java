package com.bytedance.ttgame.module.compliance.api.realname;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Whether the user is verified, with the error of the request.
 */
public class RealVerifyInfo {

    /**
     * Both fields start unset: isVerify is false and gsdkError is null until set.
     */
    private boolean isVerify;

    private GSDKError gsdkError;

    public boolean isVerify() {
        return isVerify;
    }

    public void setVerify(boolean verify) {
        isVerify = verify;
    }

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }
}
