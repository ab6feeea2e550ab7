package com.bytedance.sdk.account.monitor;

import org.json.JSONObject;

/* Stand-in for the passport sign-in library's auth monitor (outside code, not rebuilt): auth events; the stand-in only logs them. */
public class AuthMonitor {

    public static void platformAuthEvent(String platform, String step, int status, String errorCode,
                                         String errorMsg, boolean isCancel, JSONObject extra) {
        android.util.Log.d("AuthMonitor", platform + " " + step + " status=" + status + " code=" + errorCode
                + " msg=" + errorMsg + " cancel=" + isCancel);
    }
}
