package com.bytedance.sdk.account.platform.base;

import org.json.JSONObject;

/* Stand-in for the passport sign-in library's platform monitor (outside code, not rebuilt): auth events; the stand-in only logs them. */
public class PlatformMonitor {

    public static void checkMonitorService() {
    }

    public static void onPlatformAuthEvent(String platform, int status, String errorCode, String errorMsg,
                                           boolean isCancel, JSONObject extra) {
        android.util.Log.d("PlatformMonitor", platform + " auth status=" + status + " code=" + errorCode
                + " msg=" + errorMsg + " cancel=" + isCancel);
    }
}
