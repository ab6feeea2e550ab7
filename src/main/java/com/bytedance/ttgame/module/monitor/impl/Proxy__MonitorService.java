/*
 * Wraps one MonitorService object and brackets each IMonitorService method with two notifications
 * on that object's moduleApiMonitor field: onProxyApiEnter before the real call and onProxyApiExit
 * after it returns. Both notifications receive the same six values: a fixed scope string, the
 * interface name, the implementation class name, the method name, the parameter type names in
 * declaration order, and the return type name. The order enter, delegate, exit is the same in
 * every method. The wrapper keeps no state besides the delegate and adds no checks or changes to
 * arguments.
 */
package com.bytedance.ttgame.module.monitor.impl;

import com.bytedance.ttgame.module.monitor.api.IMonitorService;

/**
 * Forwards every call to {@link MonitorService} and reports entry and exit of each API call to its module API monitor.
 */
public class Proxy__MonitorService implements IMonitorService {
    /**
     * Built once when the wrapper is constructed, so every call on this wrapper reaches the same
     * MonitorService instance and the same monitor object.
     */
    private MonitorService proxy = new MonitorService();

    /**
     * Hands out the bare delegate, so calls made on the returned object skip both monitor
     * notifications; use the wrapper itself when entry and exit must be reported.
     */
    public IMonitorService getProxy() {
        return proxy;
    }

    public void cancelTrace() {
        // The empty type array matches the method's empty parameter list, and "void" matches its
        // return type; these descriptors are literal strings, so a signature change must be
        // mirrored here by hand.
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "cancelTrace",
                        new String[]{},
                        "void");
        // There is no try/finally, so if the delegate throws, the exception propagates and
        // onProxyApiExit is never called for this entry.
        proxy.cancelTrace();
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "cancelTrace",
                        new String[]{},
                        "void");
    }

    /**
     * Arguments reach the delegate unchanged, null included.
     */
    public void endSpan(String moduleName, String spanName) {
        // The type array names both String parameters in declaration order, matching
        // endSpan(String, String).
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "endSpan",
                        new String[]{"java.lang.String", "java.lang.String"},
                        "void");
        proxy.endSpan(moduleName, spanName);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "endSpan",
                        new String[]{"java.lang.String", "java.lang.String"},
                        "void");
    }

    /**
     * The timeout is passed through as is; the wrapper puts no range on it and leaves its meaning
     * to the delegate.
     */
    public void endTrace(String moduleName, String traceName, long timeout) {
        // A primitive parameter is named by its keyword, so the third entry is "long" rather than
        // a class name.
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "endTrace",
                        new String[]{"java.lang.String", "java.lang.String", "long"},
                        "void");
        // Exit is reported only after this call returns normally.
        proxy.endTrace(moduleName, traceName, timeout);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "endTrace",
                        new String[]{"java.lang.String", "java.lang.String", "long"},
                        "void");
    }

    /**
     * The scene string is forwarded without validation; null or empty values reach the delegate as
     * given.
     */
    public void reportThreadCount(String scene) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "reportThreadCount",
                        new String[]{"java.lang.String"},
                        "void");
        // A throw here leaves the earlier enter notification without a matching exit.
        proxy.reportThreadCount(scene);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "reportThreadCount",
                        new String[]{"java.lang.String"},
                        "void");
    }

    /**
     * The wrapper does not track whether collection is running, so repeated or unmatched start and
     * stop calls are all forwarded.
     */
    public void startCollectCurrent(String scene) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "startCollectCurrent",
                        new String[]{"java.lang.String"},
                        "void");
        proxy.startCollectCurrent(scene);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "startCollectCurrent",
                        new String[]{"java.lang.String"},
                        "void");
    }

    /**
     * Like the other span methods, opening and closing spans is left to the delegate; this wrapper
     * keeps no record of open spans.
     */
    public void startSpan(String moduleName, String spanName) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "startSpan",
                        new String[]{"java.lang.String", "java.lang.String"},
                        "void");
        proxy.startSpan(moduleName, spanName);
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "startSpan",
                        new String[]{"java.lang.String", "java.lang.String"},
                        "void");
    }

    /**
     * Takes no arguments, so both notifications carry an empty type array.
     */
    public void startTrace() {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "startTrace",
                        new String[]{},
                        "void");
        proxy.startTrace();
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "startTrace",
                        new String[]{},
                        "void");
    }

    /**
     * Follows the same enter, delegate, exit order as the other methods.
     */
    public void stopCollectCurrent(String scene) {
        proxy.moduleApiMonitor.
                onProxyApiEnter("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "stopCollectCurrent",
                        new String[]{"java.lang.String"},
                        "void");
        proxy.stopCollectCurrent(scene);
        // The exit arguments repeat the enter arguments exactly, which lets a consumer pair the
        // two notifications for the same call.
        proxy.moduleApiMonitor.
                onProxyApiExit("main:impl:DEFAULT",
                        "com.bytedance.ttgame.module.monitor.api.IMonitorService",
                        "com.bytedance.ttgame.module.monitor.impl.MonitorService",
                        "stopCollectCurrent",
                        new String[]{"java.lang.String"},
                        "void");
    }
}
