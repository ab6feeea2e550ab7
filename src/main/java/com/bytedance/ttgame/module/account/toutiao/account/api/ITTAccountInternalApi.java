package com.bytedance.ttgame.module.account.toutiao.account.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Internal calls of the toutiao account module: the current TT user and the module's setup.
 */
public interface ITTAccountInternalApi extends IModuleApi {

    /**
     * The user kept here is what getTTUserInfo hands back.
     */
    void setTTUserInfo(TTUserInfo userInfo);

    TTUserInfo getTTUserInfo();

    void initSpManager(Context context);

    void initAuthService(Context context);
}
