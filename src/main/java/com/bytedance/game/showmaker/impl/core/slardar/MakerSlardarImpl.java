/*
 * Reports IMakerSlardar events through an SDKMonitor instance bound to the fixed app id. init sets
 * the config and report URLs, then starts the monitor with a header and per-event common
 * parameters drawn from AppHelper.MakerRuntimeConfig. It skips this work when the monitor already
 * reports itself initialized. init needs the runtime config and app context to be present, and
 * otherwise it only logs an error. monitorEvent adds device fields to each event's category and
 * hands the event to the same monitor instance.
 */
package com.bytedance.game.showmaker.impl.core.slardar;

import android.content.Context;
import android.os.Build;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.game.showmaker.api.core.lib.IMakerSlardar;
import com.bytedance.game.showmaker.api.core.model.MakerConfig;
import com.bytedance.game.showmaker.lib.common.helper.AppHelper;
import com.bytedance.game.showmaker.lib.common.helper.Logger;
import com.bytedance.game.showmaker.lib.common.url.MakerUrlManager;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MakerSlardarImpl implements IMakerSlardar {
    public static final String TAG = Logger.buildTag("ReplaySlardarImpl");
    private static final String SDK_APP_ID = "2292";

    /**
     * Obtained once per instance for the same app id that init configures, so monitorEvent and
     * isMonitorInit act on the monitor that init sets up.
     */
    private final SDKMonitor sMonitor = SDKMonitorUtils.getInstance(SDK_APP_ID);

    @Override
    public void init() {
        if (isMonitorInit()) {
            return;
        }
        List<String> configUrls = Collections.singletonList(MakerUrlManager.getMonitorConfigUrl());
        List<String> reportUrls = Collections.singletonList(MakerUrlManager.getMonitorReportUrl());
        MakerConfig config = AppHelper.MakerRuntimeConfig.getMakerConfig();
        Context appContext = AppHelper.MakerRuntimeConfig.getAppContext();
        // Both values are required. If either is null, no URLs are set, initMonitor is not called
        // and only an error is logged.
        if (config != null && appContext != null) {
            JSONObject header = new JSONObject();
            // The header is filled in two try blocks so that a JSONException in the first group
            // does not keep the second group from being written.
            try {
                header.put("device_id", config.getDeviceId());
                header.put("channel", AppHelper.MakerRuntimeConfig.getChannel());
                header.put("sdk_version", AppHelper.MakerRuntimeConfig.getSdkVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                header.put("host_aid", config.getAppId());
                header.put("app_version", AppHelper.MakerRuntimeConfig.getAppVersion());
                header.put("update_version_code", AppHelper.MakerRuntimeConfig.getUpdateVersionCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKMonitorUtils.setConfigUrl(SDK_APP_ID, configUrls);
            SDKMonitorUtils.setDefaultReportUrl(SDK_APP_ID, reportUrls);
            SDKMonitorUtils.initMonitor(appContext, SDK_APP_ID, header, new SDKMonitor.c() {
                @Override
                public Map<String, String> getCommonParams() {
                    // A new map is built on each call, so the debug flag and SDK version reflect
                    // the runtime config at that moment. config is the value captured when init
                    // ran.
                    Map<String, String> params = new HashMap<>();
                    params.put("showmaker_debug", AppHelper.MakerRuntimeConfig.isDebug() ? "1" : "0");
                    params.put("showmaker_version", AppHelper.MakerRuntimeConfig.getSdkVersion());
                    params.put("host_aid", config.getAppId());
                    params.put("device_id", config.getDeviceId());
                    params.put("app_version", AppHelper.MakerRuntimeConfig.getAppVersion());
                    return params;
                }

                @Override
                public String getSessionId() {
                    return null;
                }
            });
        } else {
            Logger.error(TAG, "init failed, makerConfig: " + config + " , appContext: " + appContext, null);
        }
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extraInfo) {
        // A null category is replaced so that device fields are still attached. A category passed
        // in by the caller is modified in place.
        if (category == null) {
            category = new JSONObject();
        }
        try {
            category.put("manufacturer", Build.MANUFACTURER);
            category.put("model", Build.MODEL);
            category.put("sdk_version_name", AppHelper.MakerRuntimeConfig.getSdkVersion());
        } catch (JSONException e) {
        }
        sMonitor.monitorEvent(serviceName, category, metric, extraInfo);
    }

    /**
     * Uses reflection to call the no-argument declared method a on sMonitor and returns its
     * boolean. Any failure, such as a missing method or a non-boolean result, is logged and yields
     * false, so init then goes ahead with configuration.
     */
    private boolean isMonitorInit() {
        boolean result = false;
        try {
            Method isHasInit = SDKMonitor.class.getDeclaredMethod("a");
            isHasInit.setAccessible(true);
            result = (boolean) isHasInit.invoke(sMonitor);
        } catch (Throwable t) {
            Logger.error("invoke SDKMonitor isHasInit() failed", t);
        }
        return result;
    }
}
