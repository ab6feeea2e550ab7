package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.module.share.api.ISystemShareService;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

/**
 * Wraps SystemShareService so every call is reported to the monitor on entry and on exit.
 */
public class Proxy__SystemShareService implements ISystemShareService
{
    /**
     * One wrapped instance per proxy; its moduleApiMonitor receives the reports.
     */
    private SystemShareService proxy = new SystemShareService();

    /**
     * Returns the unwrapped service, so calls made through it bypass the monitor reports.
     */
    public ISystemShareService getProxy()
    {
        return this.proxy;
    }

    @Override
    public void initSystemShareModule()
    {
        // Entry is reported before the call. Exit is reported only when the call returns normally,
        // so a call that throws has no exit report.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.ISystemShareService",
                "com.bytedance.ttgame.module.share.SystemShareService",
                "initSystemShareModule",
                new String[]{},
                "void");
        // Delegated with the arguments unchanged.
        this.proxy.initSystemShareModule();
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.ISystemShareService",
                "com.bytedance.ttgame.module.share.SystemShareService",
                "initSystemShareModule",
                new String[]{},
                "void");
    }

    @Override
    public void onBridgeCalled(String method, HashMap<?, ?> params, IResultCallback callback)
    {
        // The parameter type names identify the method in the report and must match its signature.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.ISystemShareService",
                "com.bytedance.ttgame.module.share.SystemShareService",
                "onBridgeCalled",
                new String[]{"java.lang.String", "java.util.HashMap", "com.bytedance.ttgame.sdk.module.bridge.IResultCallback"},
                "void");
        this.proxy.onBridgeCalled(method, params, callback);
        // Sent after onBridgeCalled returns; a result its callback delivers later is not covered.
        proxy.moduleApiMonitor.onProxyApiExit(
                "share:impl:DEFAULT",
                "com.bytedance.ttgame.module.share.api.ISystemShareService",
                "com.bytedance.ttgame.module.share.SystemShareService",
                "onBridgeCalled",
                new String[]{"java.lang.String", "java.util.HashMap", "com.bytedance.ttgame.sdk.module.bridge.IResultCallback"},
                "void");
    }
}
