package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;

import java.util.List;

/**
 * Wraps one NetExperienceService and reports entry and exit of each API call to its
 * moduleApiMonitor.
 */
public class Proxy__NetExperienceService implements INetExperienceService {
    /**
     * These reach the monitor as plain strings, so renaming a class or module does not update
     * them.
     */
    private static final String MODULE = "gna:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.module.gna.api.INetExperienceService";
    private static final String IMPL = "com.bytedance.ttgame.module.gna.NetExperienceService";

    /**
     * Each proxy builds and owns its own NetExperienceService.
     */
    private NetExperienceService proxy = new NetExperienceService();

    /**
     * Calls made on the returned service skip the monitor.
     */
    public INetExperienceService getProxy() {
        return proxy;
    }

    @Override
    public INetDiagnosisRequest createRequest(int requestType, String target, int detectType, int timeoutMs, INetDiagnosisCallback callback) {
        // The four createRequest overloads are told apart only by these type arrays, which must
        // match each signature exactly.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createRequest", new String[]{"int", "java.lang.String", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        // Only creating the request is monitored; start, cancel and the other methods of the
        // returned request are not.
        INetDiagnosisRequest ret = proxy.createRequest(requestType, target, detectType, timeoutMs, callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createRequest", new String[]{"int", "java.lang.String", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        return ret;
    }

    @Override
    public INetDiagnosisRequest createRequest(int requestType, String target, int detectType, int multiNetAction, int timeoutMs, INetDiagnosisCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createRequest", new String[]{"int", "java.lang.String", "int", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        // If the call throws, the exit is skipped.
        INetDiagnosisRequest ret = proxy.createRequest(requestType, target, detectType, multiNetAction, timeoutMs, callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createRequest", new String[]{"int", "java.lang.String", "int", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        return ret;
    }

    @Override
    public INetDiagnosisRequest createRequest(int requestType, List<String> targets, int detectType, int timeoutMs, INetDiagnosisCallback callback) {
        // Generic arguments are not named, so the list parameter is reported as plain
        // "java.util.List".
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createRequest", new String[]{"int", "java.util.List", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        INetDiagnosisRequest ret = proxy.createRequest(requestType, targets, detectType, timeoutMs, callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createRequest", new String[]{"int", "java.util.List", "int", "int", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        return ret;
    }

    @Override
    public INetDiagnosisRequest createRequest(RequestParams params, INetDiagnosisCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createRequest", new String[]{"com.bytedance.ttgame.module.gna.api.INetExperienceService$RequestParams", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        // Null params give a null request, and the exit is still reported.
        INetDiagnosisRequest ret = proxy.createRequest(params, callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createRequest", new String[]{"com.bytedance.ttgame.module.gna.api.INetExperienceService$RequestParams", "com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback"}, "com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest");
        return ret;
    }

    @Override
    public void reportUserLog(String userLog) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "reportUserLog", new String[]{"java.lang.String"}, "void");
        // The log is sent within this call, between the enter and exit reports.
        proxy.reportUserLog(userLog);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "reportUserLog", new String[]{"java.lang.String"}, "void");
    }
}
