package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.call.h;
import com.bytedance.sdk.account.platform.x;

import java.util.Map;

/* Stand-in for the passport sign-in library's account API (obfuscated name k) (outside code, not rebuilt): the passport's server is not rebuilt, so a login with a platform's auth code is refused. */
public class k {
    private static final k INSTANCE = new k();

    public static k instance() {
        return INSTANCE;
    }

    public void ssoWithAuthCodeLogin(String platformId, String platformName, String authCode, long expiresIn,
                                     Map<String, String> extra, x.a_2 callback) {
        h error = new h(false, 0);
        error.error = -1;
        error.errorMsg = "auth code login of " + platformName + " is not available";
        if (callback != null) {
            callback.onError(error, error.error);
        }
    }
}
