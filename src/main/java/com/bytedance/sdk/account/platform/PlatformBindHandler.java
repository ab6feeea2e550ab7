/*
 * Outcome hooks that a bind authorizer must implement: success, failure, or an existing binding
 * whose Continuation resumes the flow. The nested Cancelable declares a single cancel method.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.LoginResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;

/**
 * 平台绑定处理类
 */
public interface PlatformBindHandler extends AuthCallback {

    /**
     * 绑定成功
     */
    void handleBindSuccess(LoginResponse r);

    /**
     * 绑定失败
     */
    void handleBindError(LoginResponse r);

    /**
     * 绑定已存在
     */
    void handleBindExist(LoginResponse r, String errorTip, String confirmTip, String authToken, BindExistListener.Continuation c);

    interface Cancelable {

        void cancel();
    }
}
