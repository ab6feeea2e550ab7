/*
 * Same three-flow platform action as AccessTokenDelegate, but the credentials come from the
 * auth_token, id, user_name and secret keys of the Bundle. start() logs in, handleResult() binds
 * and handleFailure() fetches a profile, each only when its matching PlatformAction field is
 * non-null, and each sends just the token and secret to the account API. cancel(), reset() and
 * finish() each cancel the stored callback of their flow and null out its action.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class AuthTokenDelegate extends PlatformAction {

    private String accessToken;
    private String userId;
    private String userName;
    private String secret;

    private LoginPlatform.LoginCallback loginCall;

    private BindHolder.BindCallback bindCall;

    private ProfilePlatform.ProfileCallback profileCall;

    static class AuthTokenFactory implements ActionFactory {

        @Override
        public PlatformAction createLogin(LoginPlatform plat) {
            return new AuthTokenDelegate(plat);
        }

        @Override
        public PlatformAction createBind(BindHolder bind) {
            return new AuthTokenDelegate(bind);
        }

        @Override
        public PlatformAction createProfile(ProfilePlatform holder) {
            return new AuthTokenDelegate(holder);
        }
    }

    AuthTokenDelegate(BindHolder bind) {
        super(bind);
    }

    AuthTokenDelegate(LoginPlatform plat) {
        super(plat);
    }

    AuthTokenDelegate(ProfilePlatform holder) {
        super(holder);
    }

    /**
     * Reads the token from the auth_token key rather than access_token; the id is read as a
     * String, and a missing key gives null.
     */
    private void readCredentials(Bundle data) {
        accessToken = data.getString("auth_token");
        userId = data.getString("id");
        userName = data.getString("user_name");

        secret = data.getString("secret");
    }

    @Override
    void start(Bundle startingParams) {
        if (loginAction != null) {
            readCredentials(startingParams);

            // Kept so cancel() can cancel the pending login request.
            loginCall = loginAction.new LoginCallback();
            loginAction.api.ssoWithAccessTokenLogin(loginAction.scope, loginAction.state, accessToken,
                    secret, 0, loginAction.loginListener, loginCall);
        }
    }

    @Override
    void handleResult(Bundle extras) {
        if (bindAction != null) {
            readCredentials(extras);

            // Kept so reset() can cancel the pending bind request.
            bindCall = bindAction.new BindCallback();
            bindAction.api.ssoWithAccessTokenBind(bindAction.scope, bindAction.state, accessToken,
                    secret, 0, bindAction.bindListener, bindCall);
        }
    }

    @Override
    void handleFailure(Bundle data) {
        if (profileAction != null) {
            readCredentials(data);

            // The callback is kept so finish() can stop the pending profile request.
            profileCall = profileAction.new ProfileCallback();
            profileAction.api.getOauthProfileByAccessToken(profileAction.scope, profileAction.state,
                    accessToken, secret, 0, profileAction.profileListener, profileCall);
        }
    }

    @Override
    void cancel() {
        // Clearing loginAction afterwards makes any later start() call do nothing.
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
        loginAction = null;
    }

    @Override
    void reset() {
        if (bindCall != null) {
            bindCall.cancel();
            bindCall = null;
        }
        bindAction = null;
    }

    @Override
    void finish() {
        // After this, handleFailure() does nothing until profileAction is set again.
        if (profileCall != null) {
            profileCall.cancel();
            profileCall = null;
        }

        profileAction = null;
    }
}
