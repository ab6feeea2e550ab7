/*
 * Login callback contract on the query callback base: success passes the PlatformLoginResponse,
 * and failure passes the AuthException that ended the attempt.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.PlatformLoginResponse;
import com.bytedance.sdk.account.platform.base.AuthException;
import com.bytedance.sdk.account.platform.base.AuthQueryCallback;

public interface LoginQueryListener extends AuthQueryCallback {

    /**
     * 登录成功回调
     */
    void onLoginSuccess(PlatformLoginResponse response);

    /**
     * 登录失败回调
     */
    void onLoginError(AuthException e);
}
