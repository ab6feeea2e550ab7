/*
 * Decides whether the login panel may be dismissed, preferring a cached settings value and falling
 * back to AuthConfig.loginPanelCanBeClosed.
 */
package com.bytedance.ttgame.sdk.module.account.login.utils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants;

public class LoginPanelManager {
    private static final String TAG = "gsdk_login_panel_manager";

    private static final String SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED = "accountLoginPanelCanBeClosed";

    public static boolean isCanBeClosed() {
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        // The cached entry is a JSON object that must itself hold the same key; if the entry or
        // the inner key is missing, the static default applies.
        if (!cacheService.contains(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED) || !cacheService.optJsonObject(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED).has(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED)) {
            return AccountConstants.AuthConfig.loginPanelCanBeClosed;
        }
        // Any nonzero int means closable: an inner value of 0 gives false, and 1 gives true.
        return cacheService.optJsonObject(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED).optInt(SETTINGS_LOGIN_PANEL_CAN_BE_CLOSED, 1) != 0;
    }
}
