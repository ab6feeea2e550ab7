/*
 * Stand-in for the verification SDK's settings (com.bytedance.bdturing.setting), outside code.
 * The settings server is not rebuilt: the dialog-size v2 switch is on and services have no extra
 * settings, so a setting asked for is empty.
 */
package com.bytedance.bdturing.setting;

import java.util.HashMap;
import java.util.Map;

public final class VerifySettings {

    private static final int USE_DIALOG_SIZE_V2 = 1;
    private static final Map<String, Map<String, String>> SERVICE_SETTINGS = new HashMap<>();

    private VerifySettings() {
    }

    public static int getUseDialogSizeV2() {
        return USE_DIALOG_SIZE_V2;
    }

    public static int useDialogSizeV2() {
        return USE_DIALOG_SIZE_V2;
    }

    public static String getServiceSetting(String service, String key) {
        Map<String, String> settings = SERVICE_SETTINGS.get(service);
        String value = settings == null ? null : settings.get(key);
        return value == null ? "" : value;
    }
}
