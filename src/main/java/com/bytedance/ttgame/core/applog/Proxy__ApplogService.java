package com.bytedance.ttgame.core.applog;

import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import java.util.Map;

/**
 * Wraps ApplogService: every IAppLogService call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__ApplogService implements IAppLogService {
    /**
     * One wrapped instance per proxy. Its monitor receives both the proxy reports and
     * ApplogService's own reports.
     */
    private ApplogService proxy = new ApplogService();

    /**
     * The wrapped instance; calls on it are not reported by this wrapper.
     */
    public IAppLogService getProxy() {
        return proxy;
    }

    @Override
    public void putCommonParams(Map<String, ? super String> params, boolean isForce) {
        // The proxy enter and exit surround ApplogService's own enter and exit, so one call
        // produces four reports on the same monitor.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams", new String[]{"java.util.Map","boolean"}, "void");
        proxy.putCommonParams(params, isForce);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams", new String[]{"java.util.Map","boolean"}, "void");
    }

    @Override
    public void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        // Same bracketing as putCommonParams, with the emulator method's own name and types.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator", new String[]{"int","java.lang.String"}, "void");
        proxy.updateCustomHeadersEmulator(isEmulator, emulatorType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService", "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator", new String[]{"int","java.lang.String"}, "void");
    }
}
