/*
 * Runs a Facebook login for an Activity and reports the outcome to an AuthCallback. Both public
 * entry points go through one routine. That routine creates a fresh callback manager, attaches a
 * result listener to the shared login manager, logs out any existing Facebook session, and then
 * starts either the read-permission or the publish-permission flow. The returned handle must
 * receive the Activity's onActivityResult calls and forwards them to that callback manager, which
 * is what drives the listener. Success, cancellation and error are each also reported to the
 * platform monitor before the AuthCallback is told.
 */
package com.bytedance.sdk.account.platform.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.api.PlatformLoginService;
import com.bytedance.sdk.account.platform.base.AuthCallback;
import com.bytedance.sdk.account.platform.base.AuthException;
import com.bytedance.sdk.account.platform.base.PlatformMonitor;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

class FacebookPlatformLoginService implements PlatformLoginService {

    private static final String PROVIDER_NAME = "facebook";

    @Override
    public PlatformLoginHandle loginWithReadPermissions(Activity activity, Collection<String> collection, final AuthCallback authCallback) {
        return startLogin(activity, collection, authCallback, false);
    }

    @Override
    public PlatformLoginHandle loginWithPublishPermissions(Activity activity, Collection<String> collection, final AuthCallback authCallback) {
        return startLogin(activity, collection, authCallback, true);
    }

    private PlatformLoginHandle startLogin(Activity activity, Collection<String> collection, final AuthCallback authCallback, boolean publishPermission) {
        // A new manager is made for each login, and the caller reaches it only through the
        // returned handle.
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accessToken = loginResult.getAccessToken().getToken();
                String userId = loginResult.getAccessToken().getUserId();
                // The value stored as expires_in is the token's absolute expiry time in epoch
                // milliseconds, taken from getTime().
                long mExpires = loginResult.getAccessToken().getExpires().getTime();

                Bundle bundle = new Bundle();
                bundle.putString("access_token", accessToken);
                bundle.putString("user_id", userId);
                bundle.putLong("expires_in", mExpires);

                // Success is reported to the monitor as status 1 with no error details.
                PlatformMonitor.onPlatformAuthEvent(PROVIDER_NAME, 1, null, null, false, null);
                authCallback.onSuccess(bundle);
            }

            @Override
            public void onCancel() {
                // A cancellation reaches the caller through onError, as an AuthException built
                // with true, and is reported to the monitor as status 0 with the cancel flag set.
                AuthException authException = new AuthException(true);

                PlatformMonitor.onPlatformAuthEvent(PROVIDER_NAME, 0, null, null, true, null);
                authCallback.onError(authException);
            }

            @Override
            public void onError(FacebookException e) {
                AuthException authException = new AuthException(e.getMessage());
                
                // A failure is reported as status 0 with the Facebook error message and the cancel
                // flag left false.
                PlatformMonitor.onPlatformAuthEvent(PROVIDER_NAME, 0, null, e.getMessage(), false, null);
                authCallback.onError(authException);
            }
        });

        // Ends any current Facebook session first, so the new login does not reuse a cached token.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        if (publishPermission) {
            LoginManager.getInstance().logInWithPublishPermissions(activity, collection);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(activity, collection);
        }
        // The caller must forward the Activity's onActivityResult to this handle, because that
        // forwarding is what passes results to the listener registered above.
        return new FacebookLoginHandle(callbackManager);
    }

    private static class FacebookLoginHandle implements PlatformLoginHandle {

        private CallbackManager callbackManager;

        private FacebookLoginHandle(CallbackManager callbackManager) {
            this.callbackManager = callbackManager;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
