package com.bytedance.ttgame.core.sdkmonitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import org.json.JSONObject;

/**
 * The SDK's own monitor: events and records go to the monitor client of the SDK's app id.
 */
public class SdkMonitorLogService implements ISdkMonitorLogService {
    /** App id under which the SDK reports about itself. */
    public static final String SDK_APP_ID = "1782";
    /**
     * These are the same module, interface and class strings the proxy passes, so proxy and api
     * reports of one method line up.
     */
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService";
    private static final String SELF = "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService";

    /**
     * Public so that the proxy reports through this same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        // Parameter type names in declaration order, with the return type passed separately.
        String[] types = new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "monitorEvent", types, "void");
        // The client is looked up by app id on every call; nothing is cached here.
        SDKMonitorUtils.getInstance(SDK_APP_ID).monitorEvent(serviceName, category, metric, extra);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "monitorEvent", types, "void");
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject log) {
        String[] types = new String[]{"java.lang.String", "org.json.JSONObject"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "monitorCommonLog", types, "void");
        SDKMonitorUtils.getInstance(SDK_APP_ID).monitorCommonLog(logType, log);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "monitorCommonLog", types, "void");
    }

    @Override
    public IModuleLogger newModuleLogger(String moduleName) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "newModuleLogger", types, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        // A new logger per call, so two calls with the same name give two separate loggers.
        IModuleLogger logger = new ModuleLogger(moduleName);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "newModuleLogger", types, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        return logger;
    }
}
