package com.bytedance.ttgame.core.event;

import com.bytedance.ttgame.main.event.IEventService;

import org.json.JSONObject;

/**
 * Wraps one EventService and reports each call to its moduleApiMonitor before and after passing
 * it on.
 */
public class Proxy__EventService implements IEventService {
    /**
     * Each proxy builds its own EventService, so two proxies never share a monitor.
     */
    private EventService proxy = new EventService();

    /**
     * Calls made on the returned service report plain enter and exit only, without the proxy's
     * reports.
     */
    public IEventService getProxy() {
        return proxy;
    }

    @Override
    public void onEvent(boolean isCN, String event, JSONObject params) {
        String[] paramNames = new String[]{"boolean", "java.lang.String", "org.json.JSONObject"};
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", paramNames, "void");
        proxy.onEvent(isCN, event, params);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", paramNames, "void");
    }
}
