/*
 * Callback contract for a platform bind that ends in success, failure or an existing binding. The
 * last case carries tips, an auth token and a Continuation whose doNext resumes the flow.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.LoginResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;

public interface BindExistListener extends AuthCallback {

    interface Continuation {

        /**
         * 绑定已存在时继续回调
         */
        void doNext();
    }

    /**
     * 绑定成功回调
     */
    void onBindSuccess(LoginResponse r);


    /**
     * 绑定已存在
     */
    void onBindExist(LoginResponse r, String errorTip, String confirmTip, String authToken, Continuation c);

    /**
     * 绑定失败回调
     */
    void onBindError(LoginResponse r);
}
