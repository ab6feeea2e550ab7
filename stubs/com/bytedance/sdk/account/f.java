package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.callback.ah;
import com.bytedance.sdk.account.api.response.aj;

/* Stand-in for the passport sign-in library's account API holder (obfuscated name f) (outside code, not rebuilt): the passport's server is not rebuilt, so each call answers that it is not available. */
public class f implements l {
    private static final f INSTANCE = new f();

    public static l instance() {
        return INSTANCE;
    }

    private static void refuse(String what, ah callback) {
        if (callback == null) {
            return;
        }
        aj response = new aj();
        response.error = -1;
        response.errorMsg = what + " is not available";
        callback.onError(response, response.error);
    }

    @Override
    public void switchAuth(String platform, ah callback) {
        refuse("switching to " + platform, callback);
    }

    @Override
    public void queryUserInfo(String userId, ah callback) {
        refuse("the passport user query", callback);
    }

    @Override
    public void updateUnionId(String unionId, ah callback) {
        refuse("the union id update", callback);
    }
}
