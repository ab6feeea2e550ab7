/*
 * Turns a completed platform authorization into a token refresh. onSuccess takes the auth code
 * from the result Bundle and calls refreshPlatformToken, and RefreshCallback routes the server
 * answer to the abstract handleRefreshSuccess or handleRefreshError. Platform errors and a missing
 * code skip the request and go straight to handleRefreshError. Both outcomes are also logged
 * through AuthMonitor, and refreshCallback holds the pending request so that cancelRefresh can
 * cancel it.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.ApiCallback;
import com.bytedance.sdk.account.api.call.BaseResponse2;
import com.bytedance.sdk.account.api.response.RefreshTokenResponse;
import com.bytedance.sdk.account.monitor.AuthMonitor;
import com.bytedance.sdk.account.platform.base.AuthException;

public abstract class RefreshPlatformAuthorizer extends AbstractPlatform implements PlatformRefreshCallback {
    private RefreshCallback refreshCallback;

    public RefreshPlatformAuthorizer(Context context, String clientKey, String profileKey) {
        super(context, clientKey, profileKey);
    }

    /**
     * 取消刷新
     */
    public void cancelRefresh() {
        if (refreshCallback != null) {
            refreshCallback.cancel();
            refreshCallback = null;
        }
    }

    @Override
    public void onSuccess(Bundle result) {
        AuthMonitor.platformAuthEvent(platform, "refresh_token",
                1, null,
                null, false, null);
        if (result == null) {
            handleRefreshError(createParseErrorResponse());
            return;
        }
        String authCode = result.getString("auth_code");
        // Only an auth code is accepted here; a Bundle with only an access token, or with an empty
        // code, is reported as a parse failure.
        if (TextUtils.isEmpty(authCode)) {
            handleRefreshError(createParseErrorResponse());
            return;
        }
        refreshCallback = new RefreshCallback();
        api.refreshPlatformToken(authCode, platformAppId, platform, extras, refreshCallback);
    }

    @Override
    public void onError(AuthException e) {
        AuthMonitor.platformAuthEvent(platform, "refresh_token",
                0, e.platformErrorCode,
                e.platformErrorMsg, e.isCancel, null);
        RefreshTokenResponse r = new RefreshTokenResponse(false, platform, platformAppId);
        // platformErrorCode must be a decimal integer string, because parseInt throws
        // NumberFormatException on null or other text before handleRefreshError is reached.
        r.error = Integer.parseInt(e.platformErrorCode);
        r.errorMsg = e.platformErrorMsg;
        r.mDetailErrorMsg = e.platformErrorMsg;
        handleRefreshError(r);
    }

    /**
     * Shared parse-failure response for a null Bundle and for an empty code, carrying error -1007.
     */
    private RefreshTokenResponse createParseErrorResponse() {
        RefreshTokenResponse r = new RefreshTokenResponse(false, platform, platformAppId);
        r.error = -1007;
        r.mDetailErrorMsg = "fail to parse data auth_code";
        return r;
    }

    protected class RefreshCallback extends ApiCallback {

        @Override
        public void onError(BaseResponse2 r, int t) {
            handleRefreshError((RefreshTokenResponse) r, t);
        }

        @Override
        public void onSuccess(BaseResponse2 r) {
            handleRefreshSuccess((RefreshTokenResponse) r);
        }

        public void handleRefreshSuccess(final RefreshTokenResponse r) {
            RefreshPlatformAuthorizer.this.handleRefreshSuccess(r);
        }

        /**
         * The int argument is dropped; only the response reaches the outer handler.
         */
        public void handleRefreshError(final RefreshTokenResponse r, int t) {
            RefreshPlatformAuthorizer.this.handleRefreshError(r);
        }
    }
}
