package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;

/**
 * Wraps a single PushService and reports every interface call to its moduleApiMonitor before and
 * after delegating.
 */
public class Proxy__PushService implements IPushService {
    /**
     * Made with the proxy, so each proxy wraps its own PushService and monitor.
     */
    private PushService proxy = new PushService();

    /**
     * Returns the wrapped service itself; calls made on it skip the monitor.
     */
    public IPushService getProxy() {
        return proxy;
    }

    @Override
    public void handlePush(PushInfo pushInfo) {
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "handlePush", new String[]{"com.bytedance.ttgame.module.push.api.PushInfo"}, "void");
        // The exit is reported only when handlePush returns normally.
        proxy.handlePush(pushInfo);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "handlePush", new String[]{"com.bytedance.ttgame.module.push.api.PushInfo"}, "void");
    }
}
