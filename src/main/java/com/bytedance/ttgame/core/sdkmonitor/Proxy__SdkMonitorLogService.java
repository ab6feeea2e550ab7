package com.bytedance.ttgame.core.sdkmonitor;

import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import org.json.JSONObject;

/**
 * Wraps SdkMonitorLogService: every ISdkMonitorLogService call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {
    /**
     * One wrapped instance per wrapper. Its moduleApiMonitor gets the proxy reports here and the
     * api reports from inside the wrapped calls.
     */
    private SdkMonitorLogService proxy = new SdkMonitorLogService();

    /**
     * The wrapped instance; calls on it are not reported by this wrapper.
     */
    public ISdkMonitorLogService getProxy() {
        return proxy;
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        // For one call through the wrapper, the reports come in this order: proxy enter, api
        // enter, api exit, proxy exit.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"}, "void");
        // An exception from the wrapped call passes through, and no exit is reported for it.
        proxy.monitorEvent(serviceName, category, metric, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent", new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"}, "void");
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject log) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
        proxy.monitorCommonLog(logType, log);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
    }

    @Override
    public IModuleLogger newModuleLogger(String moduleName) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        // The result is held so that the exit is reported before it is returned.
        IModuleLogger result = proxy.newModuleLogger(moduleName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger", new String[]{"java.lang.String"}, "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        return result;
    }
}
