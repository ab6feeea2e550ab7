/*
 * Forwards only an access token from a result Bundle to an account API call and always sends 0 as
 * the lifetime. start drives a login, handleResult a bind and handleFailure a profile lookup, and
 * each does nothing unless its inherited holder is set. Each constructor gives the superclass one
 * holder, and Factory builds one handler per holder type. Every entry method keeps the callback it
 * creates so that its paired teardown method can cancel that callback and clear the holder.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

class SsoTokenOnlyHandler extends PlatformAction {

    private BindHolder.BindCallback bindCallback;
    private LoginPlatform.LoginApiCallback loginCallback;
    private ProfilePlatform.ProfileCallback profileCallback;

    private String accessToken;

    SsoTokenOnlyHandler(BindHolder bindHolder) {
        super(bindHolder);
    }

    SsoTokenOnlyHandler(LoginPlatform loginPlatform) {
        super(loginPlatform);
    }

    SsoTokenOnlyHandler(ProfilePlatform profilePlatform) {
        super(profilePlatform);
    }

    /**
     * Only access_token is read; any lifetime keys in the Bundle are ignored, and a missing token
     * arrives as null.
     */
    private void parseAccessTokenBundle(Bundle data) {
        accessToken = data.getString("access_token");
    }

    @Override
    void start(Bundle result) {
        if (loginAction == null) {
            return;
        }
        parseAccessTokenBundle(result);
        loginCallback = loginAction.new LoginApiCallback();
        loginAction.api.ssoWithAccessTokenLogin(loginAction.platformAppId,
                loginAction.platform, accessToken, 0L, loginAction.extras, loginCallback);
    }

    @Override
    void handleResult(Bundle result) {
        if (bindAction == null) {
            return;
        }
        parseAccessTokenBundle(result);
        bindCallback = bindAction.new BindCallback();
        bindAction.api.ssoWithAccessTokenBind(bindAction.platformAppId,
                bindAction.platform, accessToken, 0L, bindAction.extras, bindCallback);
    }

    /**
     * Profile path. For example, a Bundle with access_token "t" yields
     * getOauthProfileByAccessToken(appId, platform, "t", 0, extras, callback).
     */
    @Override
    void handleFailure(Bundle result) {
        if (profileAction == null) {
            return;
        }
        parseAccessTokenBundle(result);
        profileCallback = profileAction.new ProfileCallback();
        profileAction.api.getOauthProfileByAccessToken(profileAction.platformAppId,
                profileAction.platform, accessToken, 0L, profileAction.extras, profileCallback);
    }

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

    /**
     * Teardown for the profile path only. A second call does nothing more, because the callback
     * and the holder are both already cleared.
     */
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
            return new SsoTokenOnlyHandler(bindHolder);
        }

        @Override
        public PlatformAction createLogin(LoginPlatform loginPlatform) {
            return new SsoTokenOnlyHandler(loginPlatform);
        }

        @Override
        public PlatformAction createProfile(ProfilePlatform profilePlatform) {
            return new SsoTokenOnlyHandler(profilePlatform);
        }
    }
}
