/*
 * Package-private callback for a profile lookup; both outcomes receive the OauthProfileResponse,
 * including the error case.
 */
package com.bytedance.sdk.account.platform;

import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.bytedance.sdk.account.platform.base.AuthCallback;

interface ProfileListener extends AuthCallback {

    void onProfileSuccess(OauthProfileResponse r);

    void onProfileError(OauthProfileResponse r);
}
