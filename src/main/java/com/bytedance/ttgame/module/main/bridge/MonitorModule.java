/*
 * Relays tracing, span timing, thread-count reporting and per-scene current collection from the
 * bridge to the monitor service. Every method fetches the service from the registry and forwards
 * its arguments unchanged. The tunnel string is the only state held. This class enforces no call
 * order, such as a start before its matching end; each call is passed on in the order it arrives.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;

public class MonitorModule implements BaseModule {
    private String mTunnel;

    public MonitorModule(String tunnel) {
        mTunnel = tunnel;
    }

    //--------- tracing ---------
    @GBridgeMethod(callName = "startTrace")
    public void startTrace() {
        ServiceManager.get()
                .getService(IMonitorService.class).startTrace();
    }

    /**
     * A span is named by its moduleName and taskName pair. endSpan must pass the same two strings
     * for the service to see it as the same span.
     */
    @GBridgeMethod(callName = "startSpan")
    public void startSpan(
            @GBridgeParam("moduleName") String moduleName,
            @GBridgeParam("taskName") String taskName
    ) {
        ServiceManager.get()
                .getService(IMonitorService.class).startSpan(moduleName, taskName);
    }

    @GBridgeMethod(callName = "endSpan")
    public void endSpan(
            @GBridgeParam("moduleName") String moduleName,
            @GBridgeParam("taskName") String taskName
    ) {

        ServiceManager.get()
                .getService(IMonitorService.class).endSpan(moduleName, taskName);
    }

    /**
     * maxTimeMs is a long and is handed over without any range check. It also carries a tag and an
     * activity name supplied by the caller.
     */
    @GBridgeMethod(callName = "endTrace")
    public void endTrace(
            @GBridgeParam("launchTag") String launchTag,
            @GBridgeParam("endActivityName") String endActivityName,
            @GBridgeParam("maxTimeMs") long maxTimeMs
    ) {

        ServiceManager.get()
                .getService(IMonitorService.class).endTrace(launchTag, endActivityName, maxTimeMs);
    }

    /**
     * Takes no arguments and carries no result back to the caller.
     */
    @GBridgeMethod(callName = "cancelTrace")
    public void cancelTrace() {

        ServiceManager.get()
                .getService(IMonitorService.class).cancelTrace();
    }

    //--------- threadInfo ---------

    @GBridgeMethod(callName = "reportThreadCount")
    public void reportThreadCount(
            @GBridgeParam("scene") String scene
    ) {
        // The scene string is forwarded as-is and serves only as a label for this report.
        ServiceManager.get()
                .getService(IMonitorService.class).reportThreadCount(scene);
    }

    @GBridgeMethod(callName = "startCollectCurrent")
    public void startCollectCurrent(
            @GBridgeParam("scene") String scene
    ) {
        // Collection is keyed by the scene string, so stopCollectCurrent should receive the same
        // scene that started it.
        ServiceManager.get()
                .getService(IMonitorService.class).startCollectCurrent(scene);
    }

    @GBridgeMethod(callName = "stopCollectCurrent")
    public void stopCollectCurrent(
            @GBridgeParam("scene") String scene
    ) {

        ServiceManager.get()
                .getService(IMonitorService.class).stopCollectCurrent(scene);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
