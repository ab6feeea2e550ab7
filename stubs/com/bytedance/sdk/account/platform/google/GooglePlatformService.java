package com.bytedance.sdk.account.platform.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.api.AccountPlatformService;
import com.bytedance.sdk.account.platform.app.auth.b;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.ServiceRegistry;
import com.bytedance.sdk.account.platform.base.d;

/* Stand-in for the passport sign-in library's Google platform service (outside code, not rebuilt; no Google Play services here): the authorisation opens the registered web flow's sign-in page in a browser; the page's redirect back with an access_token (and expires_in) is the sign-in, any other return reads as cancelled. */
public class GooglePlatformService implements AccountPlatformService {
    static final int REQUEST_CODE = 0xB0A7;

    public GooglePlatformService(Context context, String clientId) {
        // the client id is Google Play services' sign-in, which is not here
    }

    @Override
    public void b(Activity activity) {
        // no Google account is signed in on this side, so there is nothing to clear
    }

    @Override
    public ActivityResultHandler authorize(Activity activity, int type, final AuthorizeCallback callback) {
        b web = ServiceRegistry.getService(b.class);
        if (web == null) {
            d error = new d();
            error.platformErrorCode = "NO_WEB_FLOW";
            error.platformErrorMsg = "Google sign-in needs Google Play services or a web flow";
            callback.onError(error);
            return null;
        }
        Uri page = Uri.parse(web.authUrl).buildUpon()
                .appendQueryParameter("client_id", web.clientId)
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("scope", "openid email profile")
                .build();
        // a missing browser throws ActivityNotFoundException to the caller
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, page), REQUEST_CODE);
        return (requestCode, resultCode, data) -> {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // the page's redirect back carries the token of the account the player signed in with
            Uri back = data == null ? null : data.getData();
            if (resultCode == Activity.RESULT_OK && back != null && back.getQueryParameter("access_token") != null) {
                Bundle token = new Bundle();
                token.putString("access_token", back.getQueryParameter("access_token"));
                token.putLong("expires_in", Long.parseLong(back.getQueryParameter("expires_in")));
                callback.onSuccess(token);
                return;
            }
            d error = new d();
            error.isCancel = true;
            error.platformErrorCode = "CANCEL";
            callback.onError(error);
        };
    }
}
