/*
 * Callback contract for a platform login: success delivers the PlatformLoginResponse, and failure
 * delivers the AuthException describing what went wrong.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.response.PlatformLoginResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthException;

public interface LoginListener extends AuthCallback {

	/**
	 * 登录成功回调
	 */
	void onLoginSuccess(PlatformLoginResponse response);

	/**
	 * 登录失败回调
	 */
	void onLoginError(AuthException e);
}
