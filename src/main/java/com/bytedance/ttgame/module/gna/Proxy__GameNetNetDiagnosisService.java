package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;

/**
 * Wraps one GameNetNetDiagnosisService and reports entry and exit of each API call to its
 * moduleApiMonitor.
 */
public class Proxy__GameNetNetDiagnosisService implements IGameNetDiagnosisService {
    /**
     * These reach the monitor as plain strings, so renaming a class or module does not update
     * them.
     */
    private static final String MODULE = "gna:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService";
    private static final String IMPL = "com.bytedance.ttgame.module.gna.GameNetNetDiagnosisService";

    /**
     * Each proxy builds and owns its own service.
     */
    private GameNetNetDiagnosisService proxy = new GameNetNetDiagnosisService();

    /**
     * Calls made on the returned service skip the monitor.
     */
    public IGameNetDiagnosisService getProxy() {
        return proxy;
    }

    @Override
    public IGameNetDiagnosisService inst() {
        // Every method reports enter, then exit, with the same strings; if the wrapped call
        // throws, the exit is skipped.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "inst", new String[0], API);
        IGameNetDiagnosisService ret = proxy.inst();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "inst", new String[0], API);
        return ret;
    }

    @Override
    public void monitorBegin(String target, String extraInfo) {
        // Only the parameter-type arrays tell the two monitorBegin overloads apart.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "monitorBegin", new String[]{"java.lang.String", "java.lang.String"}, "void");
        proxy.monitorBegin(target, extraInfo);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "monitorBegin", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void monitorBegin(MonitorBeginParams beginParams) {
        // The nested type is named with '$', as Class.getName spells it.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "monitorBegin", new String[]{API + "$MonitorBeginParams"}, "void");
        proxy.monitorBegin(beginParams);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "monitorBegin", new String[]{API + "$MonitorBeginParams"}, "void");
    }

    @Override
    public void monitorEnd() {
        // Only the empty type array tells this apart from the monitorEnd overload that takes a
        // String.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "monitorEnd", new String[0], "void");
        proxy.monitorEnd();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "monitorEnd", new String[0], "void");
    }

    @Override
    public void monitorEnd(String extraInfo) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "monitorEnd", new String[]{"java.lang.String"}, "void");
        proxy.monitorEnd(extraInfo);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "monitorEnd", new String[]{"java.lang.String"}, "void");
    }

    @Override
    public void doDiagnosisDuringGaming(String extraMessage) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "doDiagnosisDuringGaming", new String[]{"java.lang.String"}, "void");
        proxy.doDiagnosisDuringGaming(extraMessage);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "doDiagnosisDuringGaming", new String[]{"java.lang.String"}, "void");
    }
}
