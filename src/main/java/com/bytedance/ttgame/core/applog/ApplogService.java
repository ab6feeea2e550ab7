package com.bytedance.ttgame.core.applog;

import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.util.Map;

/**
 * The core's analytics service: common parameters and custom headers.
 */
public class ApplogService implements IAppLogService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.applog.IAppLogService";
    private static final String SELF = "com.bytedance.ttgame.core.applog.ApplogService";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void putCommonParams(Map<String, ? super String> params, boolean isForce) {
        String[] paramTypes = new String[]{"java.util.Map", "boolean"};
        // The exit is reported only when the call returns normally.
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putCommonParams", paramTypes, "void");
        // The process's one agent. A key params lacks is added; a key it already has is replaced
        // only with isForce.
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().putCommonParams(params, isForce);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putCommonParams", paramTypes, "void");
    }

    @Override
    public void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        String[] paramTypes = new String[]{"int", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "updateCustomHeadersEmulator", paramTypes, "void");
        // ApplogUtils writes all the headers to the log right after this change.
        ApplogUtils.updateCustomHeadersEmulator(isEmulator, emulatorType);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "updateCustomHeadersEmulator", paramTypes, "void");
    }
}
