package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.callback.ah;
import com.bytedance.sdk.account.api.callback.o;
import com.bytedance.sdk.account.api.response.aj;
import com.bytedance.sdk.account.api.response.l;

/* Stand-in for the passport sign-in library's verification-code API (obfuscated name d) (outside code, not rebuilt): the passport's server, which sends and checks the codes, is not rebuilt, so a check or a login by code is refused. */
public class d {
    private static final d INSTANCE = new d();

    public static d instance() {
        return INSTANCE;
    }

    public void checkCode(String account, String code, int scene, o callback) {
        l response = new l();
        response.success = false;
        response.error = -1;
        response.errorMsg = "checking the code of " + account + " is not available";
        response.message = response.errorMsg;
        if (callback != null) {
            callback.onError(response, response.error);
        }
    }

    public void loginByCode(String account, String code, ah callback) {
        aj response = new aj();
        response.error = -1;
        response.errorMsg = "login of " + account + " by code is not available";
        if (callback != null) {
            callback.onError(response, response.error);
        }
    }
}
