package com.bytedance.ttgame.module.account.toutiao.account.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

/**
 * Login when the game runs in a cloud-game host.
 */
public interface ITTCloudGameService extends IModuleApi {

    /**
     * Tells whether the cloud-game logins below apply.
     */
    boolean isCloudRuntime();

    /**
     * The result arrives through callback, not as a return value.
     */
    void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback);

    void cloudGameLoginV2(Activity activity, IAccountCallback<UserInfoResult> callback);
}
