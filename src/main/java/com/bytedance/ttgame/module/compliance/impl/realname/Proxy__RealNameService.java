/*
 * Wraps a RealNameService and forwards each real-name interface call to it. Around every forwarded
 * call it reports entry and exit to the wrapped service's moduleApiMonitor. Each report gives the
 * module name, interface, implementation class, method name, parameter type names and return type
 * as fixed strings. Both methods follow the same order: enter report, delegate call, then exit
 * report.
 */
package com.bytedance.ttgame.module.compliance.impl.realname;

import android.app.Activity;

import com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;

public class Proxy__RealNameService implements com.bytedance.ttgame.module.compliance.api.realname.IRealNameService {

    /**
     * Created in the instance initializer, so every proxy owns a separate RealNameService.
     */
    private RealNameService proxy;

    {
        proxy = new RealNameService();
    }

    /**
     * Returns the wrapped service itself; calls made through it skip the monitor's enter and exit
     * reports.
     */
    public IRealNameService getProxy() {
        return proxy;
    }

    @Override
    public void hasVerified(Activity activity, IRealNameCallback iRealNameCallback) {
        // Entry is reported before the wrapped service runs, using the wrapped service's own
        // monitor field.
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
            "hasVerified",
            new String[]{
                "android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            },
            "void");
        this.proxy.hasVerified(activity, iRealNameCallback);
        // The exit report comes only after hasVerified returns normally. If it throws, the
        // exception propagates and no exit is recorded.
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
            "hasVerified",
            new String[]{
                "android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            },
            "void");
    }

    @Override
    public void verifyWithUI(Activity activity, IRealNameCallback iRealNameCallback) {
        // Same descriptor strings as hasVerified except the method name, so the monitor can tell
        // the two calls apart.
        this.proxy.moduleApiMonitor.onProxyApiEnter("compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
            "verifyWithUI",
            new String[]{
                "android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            },
            "void");
        this.proxy.verifyWithUI(activity, iRealNameCallback);
        this.proxy.moduleApiMonitor.onProxyApiExit("compliance:impl:realname",
            "com.bytedance.ttgame.module.compliance.api.realname.IRealNameService",
            "com.bytedance.ttgame.module.compliance.impl.realname.RealNameService",
            "verifyWithUI",
            new String[]{
                "android.app.Activity",
                "com.bytedance.ttgame.module.compliance.api.realname.IRealNameCallback"
            },
            "void");
    }
}
