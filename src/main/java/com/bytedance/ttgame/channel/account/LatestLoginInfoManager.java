package com.bytedance.ttgame.channel.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.google.gson.Gson;

/**
 * The latest login's user info and whether the account is logged in, kept across restarts.
 */
public class LatestLoginInfoManager {
    private static final String TAG = "LatestLoginInfoManager";
    private static final String SP_NAME = "gsdk_latest_login_info";
    private static final String KEY_IS_LOGIN = "key_gsdk_account_is_login";
    private static final String KEY_LATEST_USER_INFO = "key_gsdk_latest_user_info";

    /**
     * Reads the app context from ModuleManager, so every method needs it to be set first.
     */
    private static SharedPreferences sp() {
        return ModuleManager.INSTANCE.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setGsdkAccountIsLogin(boolean value) {
        LoginLogger.d(TAG, "setGsdkAccountIsLogin -> value:" + value);
        // apply() writes to disk later, but reads in the same process see the new value at once.
        sp().edit().putBoolean(KEY_IS_LOGIN, value).apply();
    }

    public static boolean getGsdkAccountIsLogin() {
        // Reads false until a value has been stored.
        return sp().getBoolean(KEY_IS_LOGIN, false);
    }

    /** A null info clears the stored one. */
    public static void setLatestUserInfo(LatestUserInfo latestUserInfo) {
        if (latestUserInfo == null) {
            sp().edit().remove(KEY_LATEST_USER_INFO).apply();
        } else {
            sp().edit().putString(KEY_LATEST_USER_INFO, new Gson().toJson(latestUserInfo)).apply();
        }
    }

    public static LatestUserInfo getLatestUserInfo() {
        // Null when nothing was ever stored or the info was cleared.
        String json = sp().getString(KEY_LATEST_USER_INFO, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, LatestUserInfo.class);
        } catch (Exception e) {
            LoginLogger.e(TAG, e.toString());
            return null;
        }
    }
}
