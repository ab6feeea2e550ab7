/*
 * Builds JSON extras for React Native prefetch, image-cache and SDK-init events and sends them to
 * the performance log or to BRNManager's monitor. JSON put failures are ignored, so an event is
 * still sent, possibly with fewer fields. Empty or null URLs are recorded as be_null through
 * convertNullString.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;

import org.json.JSONObject;

public class RNMonitorUtil {

    public static void reportPrefetchData(String requestUrl, String url, int priority) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("request_url", requestUrl);
            extras.put("url", convertNullString(url));
            // priority and status are sent as strings here, while monitorPrefetchImage sends
            // status as a number.
            extras.put("priority", "" + priority);
        } catch (Exception ignore) {
        }
        RNPerformanceMonitorUtils.sendLog("jw_start_prefetchdata", extras);
    }

    public static void reportPrefetchDataEnd(String requestUrl, String url, int priority, int status) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("request_url", requestUrl);
            extras.put("url", convertNullString(url));
            extras.put("priority", "" + priority);
            extras.put("status", "" + status);
        } catch (Exception ignore) {
        }
        RNPerformanceMonitorUtils.sendLog("jw_prefetchdata_finish", extras);
    }


    public static void monitorPrefetchImage(String imgUrl, String appId, int priority, int status) {
        JSONObject extra = new JSONObject();
        JSONObject metrics = new JSONObject();
        JSONObject extraValues = new JSONObject();
        try {
            extra.put("app_id", BRNManager.newInstance().getAppID());
            // The url field carries appId, not imgUrl; the image URL goes into extraValues, and
            // metrics is sent empty.
            extra.put("url", convertNullString(appId));
            extra.put("status", status);
            extra.put("priority", "" + priority);
            extraValues.put("img_url", imgUrl);

        } catch (Exception ignore) {

        }
        BRNManager.newInstance().reportMonitor("gumiho_rn_cached_image", extra, metrics, extraValues);
    }

    public static void reportSDKInit() {
        RNPerformanceMonitorUtils.sendLog("jw_sdk_init", new JSONObject());
    }

    public static String convertNullString(String string) {
        return TextUtils.isEmpty(string) ? "be_null" : string;
    }
}
