package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.LoginResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;

/**
 * 登录回调接口
 */
public interface LoginCallback extends AuthCallback {

    /**
     * sso登录成功回调
     */
    void onLoginSuccess(LoginResponse r);

    /**
     * sso登录失败回调
     */
    void onLoginError(LoginResponse r);
}
