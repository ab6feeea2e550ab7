/*
 * Callback contract for a bind run through the query flow: success delivers a MobileResponse
 * wrapping an AuthBindQueryResult, and failure delivers the AuthException.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.api.call.MobileResponse;
import com.bytedance.sdk.account.mobile.query.AuthBindQueryResult;
import com.bytedance.sdk.account.platform.base.AuthException;
import com.bytedance.sdk.account.platform.base.AuthQueryCallback;

public interface BindQueryListener extends AuthQueryCallback {

    /**
     * 绑定成功回调
     */
    void onBindSuccess(MobileResponse<AuthBindQueryResult> response);

    /**
     * 绑定失败回调
     */
    void onBindError(AuthException e);
}
