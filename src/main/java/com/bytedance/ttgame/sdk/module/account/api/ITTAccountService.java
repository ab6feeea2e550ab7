package com.bytedance.ttgame.sdk.module.account.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.channelapi.pojo.SwitchInfo;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;

/**
 * The SDK's own account (toutiao passport) service: the signed-in user.
 */
public interface ITTAccountService extends IModuleApi {

    /** The channel's sign-in settings, given once at start. */
    void init(TTAccountConfig config);

    /** Opens the login panel over the activity; the callback gets the panel's result. */
    void openLoginPanel(Activity activity, ICallback<TTUserInfoResult> callback);

    /**
     * Opens the login page with the given extras: a login without the panel (is_without_ui and
     * without_ui_type) or the connecting of a platform (is_connect_account, connect_auth_type).
     */
    void openLoginPage(Activity activity, Bundle extras, ICallback<TTUserInfoResult> callback);

    /** Opens the panel on its switch-account page. */
    void switchLogin(Activity activity, SwitchInfo switchInfo, ICallback<TTUserInfoResult> callback);

    /** Opens the page that binds the visitor account to a platform. */
    void openVisitorBindPanel(Activity activity, ICallback<TTUserInfoResult> callback);

    /** Forgets the signed-in user after the account service logged out. */
    void afterLogout(Context context);

    /** Removes the signed-in user from this device. */
    void clearLocalAccount();

    /** Hands a sign-in page's result to the platform that asked for it. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when the panel logs in again by itself. */
    boolean isAutoLogin();

    /** The signed-in user, or null when none. */
    TTUserInfo getUserInfo();

    /** The signed-in user's stored row, or null when none. */
    UserInfoData getUserInfoData();
}
