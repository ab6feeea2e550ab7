package com.bytedance.ttgame.sdk.module.account.platform.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Authorization through a third-party platform (one variant per platform). A platform implements
 * what it supports; the rest answers as unsupported.
 */
public interface IThirdAuthorizeService extends IModuleApi {

    void init(Context context);

    ActivityResultHandler sendAuth(Activity activity, Map<String, Object> params, AuthorizeCallback authorizeCallback);

    boolean isParamsConfigured();

    default boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        return false;
    }

    default boolean isSupportQuickLogin(Activity activity) {
        return false;
    }

    /** The extra params set on each service: the third-party info its login sends. */
    Map<Class<?>, Map<String, Object>> EXTRA_PARAMS = new ConcurrentHashMap<>();

    /**
     * The map is keyed by the implementing class, so every instance of one platform's service
     * shares the same params. ConcurrentHashMap takes no null values, which is why null removes
     * the entry instead of putting it.
     */
    default void setAuthExtraParams(HashMap<String, Object> params) {
        if (params == null) {
            EXTRA_PARAMS.remove(getClass());
        } else {
            EXTRA_PARAMS.put(getClass(), params);
        }
    }

    /**
     * Returns null by default, whatever setAuthExtraParams stored. getThirdExtraInfo is the method
     * that reads the stored map.
     */
    default Map<String, Object> getAuthExtraParams() {
        return null;
    }

    default Bundle getData() {
        return null;
    }

    default <T> void getLoggedInUserFriends(boolean flag, ICallback<T> data) {
    }

    default <T> void sendCode(String code, ICallback<T> data) {
    }

    default void onDestroy() {
    }

    default HashMap<String, Object> getUserInfo() {
        return null;
    }

    /**
     * Null until setAuthExtraParams has stored params for this class, or after it was called with
     * null.
     */
    default Map<String, Object> getThirdExtraInfo() {
        return EXTRA_PARAMS.get(getClass());
    }

    default boolean isPassportPlatform() {
        return false;
    }
}
