package com.bytedance.react.framework.web;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.bytedance.react.framework.core.BRNManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports of the RN bundle downloads.
 */
public class RNGeckoMonitorUtil {

    /**
     * Sends the event with the channel, status ("suc"/"fail"), code and message.
     */
    public static void monitorRnGeckoDownloadEvent(String event, String channel, String status, int code, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put("channel", channel);
            params.put("status", status);
            params.put("code", code);
            // A null channel or message leaves that key out of the event.
            params.put("message", message);
        } catch (JSONException ignored) {
        }
        // Sent even if building failed part way, with whatever was put.
        BRNManager.newInstance().sendLog(event, params);
    }

    /**
     * The app's version code; 0 when unknown.
     */
    public static long getAppVersionCode() {
        Context context = BRNManager.newInstance().getAppContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The major part sits in the upper 32 bits; version code 100 with no major gives 100.
            return info.getLongVersionCode();
        } catch (Exception e) {
            // Any failure, such as an unknown package, gives 0.
            return 0;
        }
    }
}
