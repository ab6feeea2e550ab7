package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.callback.ah;

/* Stand-in for the passport sign-in library's account API (obfuscated name l) (outside code, not rebuilt): calls about the signed-in passport user. */
public interface l {

    void switchAuth(String platform, ah callback);

    void queryUserInfo(String userId, ah callback);

    void updateUnionId(String unionId, ah callback);
}
