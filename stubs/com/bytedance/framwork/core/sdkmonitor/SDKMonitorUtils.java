package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/** Stand-in for the SDK monitor's entry point (com.bytedance.framwork.core.sdkmonitor): one client per app id. */
public class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new HashMap<>();
    private static final Map<String, List<String>> CONFIG_URLS = new HashMap<>();
    private static final Map<String, List<String>> REPORT_URLS = new HashMap<>();

    public static synchronized SDKMonitor getInstance(String appId) {
        SDKMonitor monitor = MONITORS.get(appId);
        if (monitor == null) {
            monitor = new SDKMonitor(appId);
            MONITORS.put(appId, monitor);
        }
        return monitor;
    }

    public static synchronized void setConfigUrl(String appId, List<String> urls) {
        CONFIG_URLS.put(appId, urls);
    }

    public static synchronized void setDefaultReportUrl(String appId, List<String> urls) {
        REPORT_URLS.put(appId, urls);
    }

    public static void initMonitor(Context context, String appId, JSONObject headers, SDKMonitor.CommonParamsProvider provider) {
        getInstance(appId).init(headers, provider);
    }
}
