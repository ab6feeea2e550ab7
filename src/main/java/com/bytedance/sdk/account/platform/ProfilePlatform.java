/*
 * Fetches a platform profile after authorization. On success, the factory registered for
 * platformName builds a profile action and hands it the bundle. On failure, the auth error is
 * turned into an OauthProfileResponse for onProfileError. ProfileCallback routes the profile
 * request's result back to onProfileSuccess or onProfileError.
 */
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCall;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.bytedance.sdk.account.platform.base.AuthException;

public abstract class ProfilePlatform extends AbstractPlatform implements ProfileListener {
    ProfilePlatform(Context context, String accountKey, String netType) {
        super(context, accountKey, netType);
    }

    @Override
    public void onSuccess(Bundle bundle) {
        PlatformAction.ActionFactory factory = delegateMap.get(platformName);
        // With no registered factory, the bundle is dropped and no callback follows.
        if (factory != null) {
            PlatformAction action = factory.createProfile(this);
            action.handleFailure(bundle);
        }
    }

    @Override
    public void onError(AuthException exception) {
        // Starts as a failed response with code 10025, then takes the platform's error code and
        // message; parseInt throws if the code is null or not a decimal integer.
        OauthProfileResponse response = new OauthProfileResponse(false, 10025);
        response.error = Integer.parseInt(exception.platformErrorCode);
        response.errorMsg = exception.platformErrorMsg;
        response.mDetailErrorMsg = exception.platformErrorMsg;
        onProfileError(response);
    }

    protected class ProfileCallback extends OauthProfileCall {

        @Override
        public void onSuccess(OauthProfileResponse response) {
            ProfilePlatform.this.onProfileSuccess(response);
        }

        @Override
        public void onError(OauthProfileResponse response, int code) {
            ProfilePlatform.this.onProfileError(response);
        }
    }
}
