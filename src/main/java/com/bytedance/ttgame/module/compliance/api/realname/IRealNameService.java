package com.bytedance.ttgame.module.compliance.api.realname;

import android.app.Activity;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Real-name verification of the logged-in user.
 */
public interface IRealNameService extends IModuleApi {

    /**
     * Asks the server whether the user is verified.
     */
    void hasVerified(Activity activity, IRealNameCallback<RealVerifyInfo> callback);

    /**
     * Shows the verification page; the result comes back as an error object (code 0 on success).
     */
    void verifyWithUI(Activity activity, IRealNameCallback<GSDKError> callback);
}
