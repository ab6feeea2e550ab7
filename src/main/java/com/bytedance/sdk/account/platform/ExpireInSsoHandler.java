/*
 * Forwards an access token and its lifetime from a result Bundle to an account API call. start
 * drives a login, handleResult a bind and handleFailure a profile lookup, and each runs only when
 * its inherited holder is set. Each constructor hands one holder to the superclass, and Factory
 * creates a handler for each holder type. Each entry method stores the callback it creates so that
 * the paired teardown method can cancel it and clear both the callback and the holder.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class ExpireInSsoHandler extends PlatformAction {

    private BindHolder.BindCallback bindCallback;
    private LoginPlatform.LoginApiCallback loginCallback;
    private ProfilePlatform.ProfileCallback profileCallback;

    private String accessToken;
    private long expireIn;

    ExpireInSsoHandler(BindHolder bindHolder) {
        super(bindHolder);
    }

    ExpireInSsoHandler(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    ExpireInSsoHandler(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Reads the lifetime under the key expire_in, not expires_in, so a Bundle using the other
     * spelling yields the 0 default. A missing access_token gives null.
     */
    private void parseExpireInBundle(Bundle data) {
        accessToken = data.getString("access_token");
        expireIn = data.getLong("expire_in", 0L);
    }

    @Override
    void start(Bundle result) {
        if (loginAction == null) {
            return;
        }
        parseExpireInBundle(result);
        loginCallback = loginAction.new LoginApiCallback();
        loginAction.api.ssoWithAccessTokenLogin(loginAction.platformAppId,
                loginAction.platform, accessToken, expireIn, loginAction.extras, loginCallback);
    }

    /**
     * Bind path. For example, access_token "t" and expire_in 3600 become
     * ssoWithAccessTokenBind(appId, platform, "t", 3600, extras, callback).
     */
    @Override
    void handleResult(Bundle result) {
        if (bindAction == null) {
            return;
        }
        parseExpireInBundle(result);
        bindCallback = bindAction.new BindCallback();
        bindAction.api.ssoWithAccessTokenBind(bindAction.platformAppId,
                bindAction.platform, accessToken, expireIn, bindAction.extras, bindCallback);
    }

    @Override
    void handleFailure(Bundle result) {
        if (profileAction == null) {
            return;
        }
        parseExpireInBundle(result);
        profileCallback = profileAction.new ProfileCallback();
        profileAction.api.getOauthProfileByAccessToken(profileAction.platformAppId,
                profileAction.platform, accessToken, expireIn, profileAction.extras, profileCallback);
    }

    @Override
    void cancel() {
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        loginAction = null;
    }

    /**
     * Cancels only the bind request. reset pairs with handleResult in the same way that cancel
     * pairs with start and finish with handleFailure.
     */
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
            return new ExpireInSsoHandler(bindHolder);
        }

        @Override
        public PlatformAction createLogin(LoginPlatform loginPlatform) {
            return new ExpireInSsoHandler(loginPlatform);
        }

        @Override
        public PlatformAction createProfile(ProfilePlatform profilePlatform) {
            return new ExpireInSsoHandler(profilePlatform);
        }
    }
}
