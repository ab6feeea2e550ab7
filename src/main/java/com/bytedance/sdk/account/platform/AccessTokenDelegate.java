/*
 * Platform action that reads access-token credentials from a Bundle and hands them to the account
 * API for one of three flows: login from start(), bind from handleResult() and profile lookup from
 * handleFailure(). Each entry point runs only when the matching loginAction, bindAction or
 * profileAction field from PlatformAction is non-null, and does nothing otherwise. Each flow keeps
 * its callback so cancel(), reset() or finish() can cancel the pending request and drop that
 * action.
 */
package com.bytedance.sdk.account.platform;

import android.os.Bundle;

public class AccessTokenDelegate extends PlatformAction {
    private String accessToken;
    private int userId;
    private String secret;
    private long createdTime;
    private String email;
    private String phone;
    private String phoneAccessKey;

    String accessTokenKey = "access_token";
    String userIdKey = "user_id";
    String secretKey = "secret";
    String createdKey = "created";
    String emailKey = "email";
    String phoneKey = "phone";
    String phoneAccessKeyName = "phone_access_key";

    private LoginPlatform.LoginCallback loginCall;

    private BindHolder.BindCallback bindCall;

    private ProfilePlatform.ProfileCallback profileCall;

    /**
     * Factory giving one action per flow; each method wraps its holder in a new delegate.
     */
    static class AccessTokenFactory implements ActionFactory {

        @Override
        public PlatformAction createLogin(LoginPlatform plat) {
            return new AccessTokenDelegate(plat);
        }

        @Override
        public PlatformAction createBind(BindHolder bind) {
            return new AccessTokenDelegate(bind);
        }

        @Override
        public PlatformAction createProfile(ProfilePlatform holder) {
            return new AccessTokenDelegate(holder);
        }
    }

    AccessTokenDelegate(BindHolder bind) {
        super(bind);
    }

    AccessTokenDelegate(LoginPlatform plat) {
        super(plat);
    }

    AccessTokenDelegate(ProfilePlatform holder) {
        super(holder);
    }

    /**
     * Overwrites all seven credential fields; Bundle getters return null for a missing string and
     * 0 for a missing int or long, so absent keys give defaults rather than failing.
     */
    private void readCredentials(Bundle data) {
        accessToken = data.getString("access_token");
        userId = data.getInt("user_id");
        secret = data.getString("secret");
        createdTime = data.getLong("created");
        email = data.getString("email");
        phone = data.getString("phone");
        phoneAccessKey = data.getString("phone_access_key");
    }

    @Override
    void start(Bundle startingParams) {
        if (loginAction != null) {
            readCredentials(startingParams);

            // A new callback is made for each start and kept so cancel() can stop this login
            // request.
            loginCall = loginAction.new LoginCallback();
            loginAction.api.ssoWithAccessTokenLogin(loginAction.scope, loginAction.state, accessToken,
                    secret, 0, loginAction.loginListener, loginCall);
        }
    }

    @Override
    void handleResult(Bundle extras) {
        if (bindAction != null) {
            readCredentials(extras);
            bindCall = bindAction.new BindCallback();
            bindAction.api.ssoWithAccessTokenBind(bindAction.scope, bindAction.state, accessToken,
                    secret, 0, bindAction.bindListener, bindCall);
        }
    }

    @Override
    void handleFailure(Bundle data) {
        // The profile lookup runs from handleFailure. The callback is kept so finish() can stop
        // this lookup.
        if (profileAction != null) {
            readCredentials(data);
            profileCall = profileAction.new ProfileCallback();
            profileAction.api.getOauthProfileByAccessToken(profileAction.scope, profileAction.state,
                    accessToken, secret, 0, profileAction.profileListener, profileCall);
        }
    }

    @Override
    void cancel() {
        // Cancels the in-flight login callback first, then clears loginAction so a later start()
        // does nothing.
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
        loginAction = null;
    }

    @Override
    void reset() {
        // Same pattern as cancel() for the bind flow: after this, handleResult() does nothing.
        if (bindCall != null) {
            bindCall.cancel();
            bindCall = null;
        }
        bindAction = null;
    }

    @Override
    void finish() {
        if (profileCall != null) {
            profileCall.cancel();
            profileCall = null;
        }

        profileAction = null;
    }
}
