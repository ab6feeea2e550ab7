package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * The SDK's own account (toutiao passport) service: the signed-in user.
 */
public interface ITTAccountService extends IModuleApi {

    /** The signed-in user, or null when none. */
    TTUserInfo getUserInfo();

    /** The signed-in user's stored row, or null when none. */
    UserInfoData getUserInfoData();
}
