/*
 * Wraps a FusionUserInfoService it creates itself, forwarding each IFusionUserInfoService call
 * unchanged and returning the delegate's result. Each forwarded call is bracketed by
 * onProxyApiEnter and onProxyApiExit on the delegate's moduleApiMonitor. Both hooks receive the
 * same fixed tag, the interface and implementation class names, the method name, the parameter
 * type names and the return type name. The exit report follows the call with no finally block, so
 * if the delegate throws, only the enter report is made.
 */
package com.bytedance.ttgame.module.database.impl;

import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService;

import org.json.JSONObject;

public class Proxy__FusionUserInfoService implements IFusionUserInfoService {

    /**
     * One delegate per proxy, created along with it; every forwarded call and every monitor report
     * goes through this same instance.
     */
    private FusionUserInfoService proxy = new FusionUserInfoService();

    /**
     * Hands out the bare delegate, so calls made through the returned object skip both reports.
     */
    public IFusionUserInfoService getProxy() {
        return proxy;
    }

    
    @Override
    public FusionUserInfoDao getDBDaoImpl() {
        // No-argument methods report an empty parameter-type array, and the return type is given
        // as the fully qualified DAO interface name.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        FusionUserInfoDao res = proxy.getDBDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return res;
    }

    
    /**
     * Same bracket as getDBDaoImpl; only the method name passed to the monitor differs, which is
     * what tells the two DAO getters apart in reports.
     */
    @Override
    public FusionUserInfoDao getLuffyDaoImpl() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        FusionUserInfoDao res = proxy.getLuffyDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return res;
    }

    
    @Override
    public boolean getMigrateDefaultValue() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getMigrateDefaultValue", new String[]{}, "boolean");
        // The result is captured before the exit report and returned after it, so the report
        // precedes the caller seeing the value.
        boolean res = proxy.getMigrateDefaultValue();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "getMigrateDefaultValue", new String[]{}, "boolean");
        return res;
    }

    
    /**
     * The JSON object goes to the delegate as received, null included; the monitor is told
     * org.json.JSONObject as the one parameter type and void as the return type.
     */
    @Override
    public void initDataStorageSettings(JSONObject jsonObject) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "initDataStorageSettings", new String[]{"org.json.JSONObject"}, "void");
        proxy.initDataStorageSettings(jsonObject);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "initDataStorageSettings", new String[]{"org.json.JSONObject"}, "void");
    }

    
    /**
     * Same enter, call, exit, return order as the other boolean getters, with only the method name
     * changed.
     */
    @Override
    public boolean isMigratedSuccess() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isMigratedSuccess", new String[]{}, "boolean");
        boolean res = proxy.isMigratedSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isMigratedSuccess", new String[]{}, "boolean");
        return res;
    }

    
    @Override
    public boolean isNoDB() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isNoDB", new String[]{}, "boolean");
        boolean res = proxy.isNoDB();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IFusionUserInfoService", "com.bytedance.ttgame.module.database.impl.FusionUserInfoService", "isNoDB", new String[]{}, "boolean");
        return res;
    }
}
