/*
 * Turns a finished third-party authorization into an account bind request and routes the server
 * answer to the PlatformBindHandler methods that a subclass supplies. onSuccess checks the result
 * Bundle for an auth code or access token, then calls bindPlatform with the switch and confirm
 * flags set through the chained setters. onError and parse failures go straight to
 * handleBindError. A server error 1030 that carries an auth token goes to handleBindExist with a
 * Continuation, and calling its doNext sends a switch-bind request with that token and
 * mExtraParams.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.api.call.BaseResponse2;
import com.bytedance.sdk.account.api.call.LoginResponse;
import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthException;

import java.util.Map;

public abstract class BindPlatformAuthorizer extends AbstractPlatform implements PlatformBindHandler {

    private boolean mNeedSwitch;
    private boolean mNeedConfirm;
    /**
     * Read only by the switch-bind request inside the Continuation; the first bind request sends
     * the inherited extras instead.
     */
    private Map<String, String> mExtraParams;
    private BindResponseListener mBindCallback;

    public BindPlatformAuthorizer(Context context, String clientKey, String profileKey) {
        super(context, clientKey, profileKey);
    }

    /**
     * The setters return this for chaining and must run before onSuccess, which reads the flags
     * when it builds the request.
     */
    public BindPlatformAuthorizer setNeedSwitch(boolean need) {
        mNeedSwitch = need;
        return this;
    }

    public BindPlatformAuthorizer setNeedConfirm(boolean need) {
        mNeedConfirm = need;
        return this;
    }

    public BindPlatformAuthorizer setExtraParams(Map<String, String> params) {
        mExtraParams = params;
        return this;
    }

    /**
     * 取消绑定
     */
    public void cancelBind() {
        // Cancels the pending bind listener and clears it. A call before onSuccess, or a second
        // call, does nothing.
        if (mBindCallback != null) {
            mBindCallback.cancel();
            mBindCallback = null;
        }
    }

    @Override
    public void onSuccess(Bundle result) {
        AuthMonitor.platformAuthEvent(platform, "bind",
                1, null,
                null, false, null);
        if (result == null) {
            handleBindError(createParseErrorResponse());
            return;
        }
        String authCode = result.getString("auth_code");
        String accessToken = result.getString("access_token");
        // Either value is enough: a Bundle with only access_token goes ahead with a null authCode,
        // and only both empty counts as a parse failure.
        if (TextUtils.isEmpty(authCode) && TextUtils.isEmpty(accessToken)) {
            handleBindError(createParseErrorResponse());
            return;
        }
        // Stored before the request is sent so that cancelBind can reach it.
        mBindCallback = new BindResponseListener();
        api.bindPlatform(platform, platformAppId, authCode, accessToken, mNeedSwitch, mNeedConfirm, extras, mBindCallback);
    }

    /**
     * Builds the failure reported for a null Bundle or one with neither credential: error -1007
     * and a detail message naming both keys.
     */
    private LoginResponse createParseErrorResponse() {
        LoginResponse r = new LoginResponse(false, 70004);
        r.error = -1007;
        r.mDetailErrorMsg = "fail to parse data auth_code or access_token";
        return r;
    }

    @Override
    public void onError(AuthException e) {
        AuthMonitor.platformAuthEvent(platform, "change_bind",
                0, e.platformErrorCode,
                e.platformErrorMsg, e.isCancel, null);
        // The response built by the inherited getErrorResponse is what reaches handleBindError.
        handleBindError(getErrorResponse(e));
    }

    private class BindResponseListener extends ApiCallback {

        @Override
        public void onError(BaseResponse2 r, int t) {
            handleBindError((LoginResponse) r, t);
        }

        @Override
        public void onSuccess(BaseResponse2 r) {
            handleBindSuccess((LoginResponse) r);
        }

        public void handleBindSuccess(final LoginResponse r) {
            BindPlatformAuthorizer.this.handleBindSuccess(r);
        }

        /**
         * Only a 1030 that carries a non-empty auth token goes to handleBindExist. Any other
         * error, including a 1030 without a token, goes straight to handleBindError.
         */
        public void handleBindError(final LoginResponse r, int t) {
            // 1030: 绑定已存在，需确认后换绑
            if (r.error == 1030 && !TextUtils.isEmpty(r.authToken)) {
                BindPlatformAuthorizer.this.handleBindExist(r, r.errorTip, r.confirmTip, r.authToken,
                        new BindExistListener.Continuation() {
                            @Override
                            public void doNext() {
                                // Switch-bind with the token from the 1030 response, an expiry of
                                // 0 and a null argument. This callback's error path skips the 1030
                                // check, so a second existing binding is reported as a plain
                                // error.
                                BindPlatformAuthorizer.this.api.ssoSwitchBindWithAuthToken(BindPlatformAuthorizer.this.platformAppId,
                                        BindPlatformAuthorizer.this.platform, r.authToken, 0L, null,
                                        BindPlatformAuthorizer.this.mExtraParams, new ApiCallback() {
                                    @Override
                                    public void onError(BaseResponse2 r, int t) {
                                        handleBindError((LoginResponse) r, t);
                                    }

                                    @Override
                                    public void onSuccess(BaseResponse2 r) {
                                        handleBindSuccess((LoginResponse) r);
                                    }

                                    public void handleBindSuccess(final LoginResponse r) {
                                        BindPlatformAuthorizer.this.handleBindSuccess(r);
                                    }

                                    public void handleBindError(final LoginResponse r, int t) {
                                        BindPlatformAuthorizer.this.handleBindError(r);
                                    }
                                });
                            }
                        });
            } else {
                BindPlatformAuthorizer.this.handleBindError(r);
            }
        }

    }

}
