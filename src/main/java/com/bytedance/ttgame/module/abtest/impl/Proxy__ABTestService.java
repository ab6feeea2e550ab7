package com.bytedance.ttgame.module.abtest.impl;

import com.bytedance.ttgame.module.abtest.api.IABTestService;

/**
 * Wraps ABTestService so every interface call is reported to its moduleApiMonitor on entry and on
 * exit.
 */
public class Proxy__ABTestService implements IABTestService {
    /**
     * getProxy returns this wrapped service itself. Calls made on it skip the onProxyApi reports
     * but still make the service's own reports.
     */
    private ABTestService proxy = new ABTestService();

    public IABTestService getProxy() {
        return proxy;
    }

    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue, boolean isBindUser) {
        // The proxy reports bracket the service's own: onProxyApiEnter, onApiEnter, onApiExit,
        // onProxyApiExit. A throw from the service skips the exit report.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
        proxy.registerExperiment(key, description, owner, defaultValue, isBindUser);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "boolean"}, "void");
    }

    @Override
    public void registerExperiment(String key, String description, String owner, String defaultValue) {
        // Reported here under the four-argument signature, while inside the service the call is
        // recorded under the five-argument one.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        proxy.registerExperiment(key, description, owner, defaultValue);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "registerExperiment", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public String getExperimentValue(String key) {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        // Kept in a local so the exit is reported before the value is returned.
        String result = proxy.getExperimentValue(key);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.abtest.api.IABTestService", "com.bytedance.ttgame.module.abtest.impl.ABTestService", "getExperimentValue", new String[]{"java.lang.String"}, "java.lang.String");
        return result;
    }
}
