/*
 * Turns a successful third-party authorization into a forced bind-and-login request. The auth
 * result arrives through onSuccess, whose bundle supplies the access token, network type and
 * carrier app id; these are sent with the platform key and bind type 1 to the account API. The API
 * callback then routes the outcome to onBindSuccess or onBindError. A cancelled flag, checked at
 * each entry point, stops later results from starting a request or reporting anything.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.AccountApi2;
import com.bytedance.sdk.account.api.call.MobileResponse;
import com.bytedance.sdk.account.impl.AccountManagerHolder;
import com.bytedance.sdk.account.mobile.query.BindQueryResult;
import com.bytedance.sdk.account.mobile.thread.call.ForceBindCallback;
import com.bytedance.sdk.account.platform.base.AuthException;

public abstract class ForceBindPlatform extends PlatformBase implements BindResultListener {

    private static final int FORCE_BIND_TYPE = 1;

    protected AccountApi2 api;
    /**
     * Volatile so that a cancel() made on one thread is seen by callbacks running on another.
     */
    private volatile boolean cancelled;
    private Context context;
    private ForceBindCallback bindCall;
    private String platformKey;

    private String accessToken;

    private String netType;
    private String carrierAppId;

    public ForceBindPlatform(Context context, String accountKey) {
        this.context = context;
        api = AccountManagerHolder.instance();
        cancelled = false;
        this.platformKey = accountKey;
    }


    @Override
    public void onSuccess(Bundle bundle) {
        if (cancelled) {
            return;
        }
        // Keys missing from the bundle leave the matching field null, and that null is sent in the
        // request as is.
        readBindParams(bundle);
        bindCall = new ForceBindCallback() {
            @Override
            public void onSuccess(MobileResponse<BindQueryResult> response) {
                ForceBindPlatform.this.onBindSuccess(response);
            }

            @Override
            public void onError(MobileResponse<BindQueryResult> response, int error) {
                // Uses the network type read in onSuccess, so the error is built from the same
                // request's values.
                AuthException exception = getForceBindErrorResponse(response, netType);
                ForceBindPlatform.this.onBindError(exception);
            }
        };
        api.oneForceBindLogin(accessToken, netType, platformKey, FORCE_BIND_TYPE, carrierAppId, bindExistListener, bindCall);
    }

    @Override
    public void onError(AuthException exception) {
        if (cancelled) {
            return;
        }
        handleAuthError(exception);
        onBindError(exception);
    }

    public void cancel() {
        cancelled = true;
        // Null until onSuccess has run; cancelling before then only sets the flag, so a later
        // onSuccess returns without sending a request.
        if (bindCall != null) {
            bindCall.cancel();
        }
    }

    private void readBindParams(Bundle bundle) {
        accessToken = bundle.getString("access_token");
        netType = bundle.getString("net_type");
        carrierAppId = bundle.getString("carrier_app_id");
    }
}
