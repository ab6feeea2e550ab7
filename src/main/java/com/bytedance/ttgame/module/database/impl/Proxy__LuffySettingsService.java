/*
 * Wraps a LuffySettingsService it creates itself and forwards both ILuffySettingsService calls to
 * it. Each call is reported before and after to the delegate's moduleApiMonitor, with the method
 * name and its parameter and return type names.
 */
package com.bytedance.ttgame.module.database.impl;

import com.bytedance.ttgame.module.database.api.ILuffySettingsService;

import org.json.JSONObject;

public class Proxy__LuffySettingsService implements ILuffySettingsService {

    private LuffySettingsService proxy = new LuffySettingsService();

    /**
     * Returns the unwrapped delegate, whose calls are not reported.
     */
    public ILuffySettingsService getProxy() {
        return proxy;
    }

    
    @Override
    public boolean getDBDataNeedMigrated() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.ILuffySettingsService", "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "getDBDataNeedMigrated", new String[]{}, "boolean");
        boolean res = proxy.getDBDataNeedMigrated();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.ILuffySettingsService", "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "getDBDataNeedMigrated", new String[]{}, "boolean");
        return res;
    }

    
    /**
     * The JSON object is passed through as received, and the exit report is skipped if the
     * delegate throws.
     */
    @Override
    public void initDBDataNeedMigrated(JSONObject jsonObject) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.ILuffySettingsService", "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "initDBDataNeedMigrated", new String[]{"org.json.JSONObject"}, "void");
        proxy.initDBDataNeedMigrated(jsonObject);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.ILuffySettingsService", "com.bytedance.ttgame.module.database.impl.LuffySettingsService", "initDBDataNeedMigrated", new String[]{"org.json.JSONObject"}, "void");
    }
}
