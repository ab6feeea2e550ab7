package com.bytedance.ttgame.sdk.module.account.platform.twitter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.d;
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Map;

/**
 * Registered as the "twitter" variant of IThirdAuthorizeService. Logs in through the Twitter kit
 * with the app's consumer key and secret; the session's token and secret go to the callback.
 */
@ServiceVariant(variant = "twitter")
public class TwitterAuthorizeService implements IThirdAuthorizeService {
    /**
     * Public so the proxy can report its enter and exit events through the same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void init(Context context) {
        Platform.Twitter.setPlatformId(AccountConstants.AuthConfig.twitterPlatFormId);
        Platform.Twitter.setIconId(R.drawable.icon_twitter);
        Platform.Twitter.setTextColorId(R.color.white);
        Platform.Twitter.setBackgroundIconId(R.drawable.shape_login_background_twitter);
        // The kit is initialised only when a platform id is set. sendAuth makes the same test
        // before it creates a TwitterAuthClient.
        if (isParamsConfigured()) {
            Twitter.initialize(new TwitterConfig.Builder(context)
                    .twitterAuthConfig(new TwitterAuthConfig(AccountConstants.AuthConfig.sTwitterKey,
                            AccountConstants.AuthConfig.sTwitterSecret))
                    .build());
        }
    }

    @Override
    public boolean isParamsConfigured() {
        return !TextUtils.isEmpty(Platform.Twitter.getPlatformId());
    }

    /**
     * Returns null without a platform id; otherwise the handler that takes the kit's activity
     * result.
     */
    @Override
    public ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthorizeCallback authorizeCallback) {
        if (!isParamsConfigured()) {
            LoginLogger.e("gsdk_account", "twitter sendAuth: platform id not configured");
            return null;
        }
        // A new client for each call. The handler returned below is bound to this client, so the
        // result must go back through the handler from this same call.
        final TwitterAuthClient authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = result.data;
                Bundle bundle = new Bundle();
                // Both the token and its secret go into the bundle; one without the other is of no
                // use to the receiver.
                bundle.putString("access_token", session.getAuthToken().token);
                bundle.putString("access_token_secret", session.getAuthToken().secret);
                // The user id is a long and is sent as a decimal string.
                bundle.putString("user_id", String.valueOf(session.getUserId()));
                authorizeCallback.onSuccess(bundle);
            }

            @Override
            public void failure(TwitterException exception) {
                // Only the message is carried. No error code is set and isCancel is not set here,
                // so a cancel is reported like any other failure.
                d error = new d();
                error.platformErrorMsg = exception.getMessage();
                authorizeCallback.onError(error);
            }
        });
        // Hands the activity result to the same client that started authorize.
        return authClient::onActivityResult;
    }
}
