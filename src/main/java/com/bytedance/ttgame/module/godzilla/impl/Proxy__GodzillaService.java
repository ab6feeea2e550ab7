/*
 * Wraps one GodzillaService and reports each start call to that service's moduleApiMonitor before
 * and after delegating, tagged "main:impl:DEFAULT". getProxy returns the wrapped instance itself,
 * so calls made on it skip this reporting.
 */
package com.bytedance.ttgame.module.godzilla.impl;

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;

public class Proxy__GodzillaService implements IGodzillaService {
    private GodzillaService proxy = new GodzillaService();

    public IGodzillaService getProxy(){
        return proxy;
    }

    public Proxy__GodzillaService(){
    }

    @Override
    public void start(){
        String process = "main";
        String tag = "DEFAULT"; 
        proxy.moduleApiMonitor.onProxyApiEnter(process + ":" + "impl:" + tag, "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[]{}, "void");
        proxy.start();
        // This exit report is not reached if proxy.start() throws, because no finally block guards
        // it.
        proxy.moduleApiMonitor.onProxyApiExit(process + ":" + "impl:" + tag, "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.impl.GodzillaService", "start", new String[]{}, "void");
    }

}
