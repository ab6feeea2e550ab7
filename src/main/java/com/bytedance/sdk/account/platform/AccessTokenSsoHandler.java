/*
 * Forwards an access token and its lifetime, read from a result Bundle, to an account API call.
 * start drives a login, handleResult a bind and handleFailure a profile lookup, and each returns
 * at once unless its inherited holder (loginAction, bindAction or profileAction) is set. The
 * constructor used decides which holder goes to the superclass, and Factory builds one handler per
 * holder type. Each entry method keeps the callback it creates so that its paired teardown method
 * (cancel, reset or finish) can cancel it and drop both the callback and the holder.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class AccessTokenSsoHandler extends PlatformAction {

    private BindHolder.BindCallback bindCallback;
    private LoginPlatform.LoginApiCallback loginCallback;
    private ProfilePlatform.ProfileCallback profileCallback;

    private String accessToken;
    private String userId;
    private long expiresIn;


    AccessTokenSsoHandler(BindHolder bindHolder) {
        super(bindHolder);
    }

    AccessTokenSsoHandler(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    AccessTokenSsoHandler(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Reads access_token, user_id and expires_in into fields shared by all three entry methods. A
     * missing expires_in reads as 0 and a missing string as null, while a null data throws.
     */
    private void parseAccessTokenBundle(Bundle data) {
        accessToken = data.getString("access_token");
        userId = data.getString("user_id");
        expiresIn = data.getLong("expires_in");
    }

    /**
     * Login path. For example, a Bundle with access_token "t" and expires_in 7200 becomes
     * ssoWithAccessTokenLogin(appId, platform, "t", 7200, extras, callback).
     */
    @Override
    void start(Bundle result) {
        if (loginAction == null) {
            return;
        }
        parseAccessTokenBundle(result);
        loginCallback = loginAction.new LoginApiCallback();
        loginAction.api.ssoWithAccessTokenLogin(loginAction.platformAppId,
                loginAction.platform, accessToken, expiresIn, loginAction.extras, loginCallback);
    }

    @Override
    void handleResult(Bundle result) {
        if (bindAction == null) {
            return;
        }
        parseAccessTokenBundle(result);
        bindCallback = bindAction.new BindCallback();
        bindAction.api.ssoWithAccessTokenBind(bindAction.platformAppId,
                bindAction.platform, accessToken, expiresIn, bindAction.extras, bindCallback);
    }

    @Override
    void handleFailure(Bundle result) {
        if (profileAction == null) {
            return;
        }
        parseAccessTokenBundle(result);
        profileCallback = profileAction.new ProfileCallback();
        profileAction.api.getOauthProfileByAccessToken(profileAction.platformAppId,
                profileAction.platform, accessToken, expiresIn, profileAction.extras, profileCallback);
    }

    /**
     * Tears down only the login path and leaves the bind and profile fields untouched. A second
     * call does nothing more, because both fields are already null.
     */
    @Override
    void cancel() {
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        loginAction = null;
    }

    @Override
    void reset() {
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
        }
        bindAction = null;
    }

    @Override
    void finish() {
        if (profileCallback != null) {
            profileCallback.cancel();
            profileCallback = null;
        }
        profileAction = null;
    }

    static class Factory implements PlatformAction.ActionFactory {

        @Override
        public PlatformAction createBind(BindHolder bindHolder) {
            return new AccessTokenSsoHandler(bindHolder);
        }

        @Override
        public PlatformAction createLogin(LoginPlatform loginPlatform) {
            return new AccessTokenSsoHandler(loginPlatform);
        }

        @Override
        public PlatformAction createProfile(ProfilePlatform profilePlatform) {
            return new AccessTokenSsoHandler(profilePlatform);
        }
    }
}
