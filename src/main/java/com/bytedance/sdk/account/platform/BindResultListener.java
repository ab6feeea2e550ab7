/*
 * Callback contract for a bind result: success delivers a MobileResponse wrapping a
 * BindQueryResult, and failure delivers the AuthException that stopped it.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.MobileResponse;
import com.bytedance.sdk.account.mobile.query.BindQueryResult;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthException;

public interface BindResultListener extends AuthCallback {

    /**
     * 绑定成功回调
     */
    void onBindSuccess(MobileResponse<BindQueryResult> response);

    /**
     * 绑定失败回调
     */
    void onBindError(AuthException e);
}
