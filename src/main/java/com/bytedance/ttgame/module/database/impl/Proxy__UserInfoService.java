/*
 * Wraps a UserInfoService it creates itself and implements IUserInfoService by forwarding every
 * call to it unchanged. Each call is announced with onProxyApiEnter on the delegate's
 * moduleApiMonitor and closed with onProxyApiExit. Both hooks carry the same fixed tag, the
 * interface and implementation names, the method name, the parameter type names and the return
 * type name. An exception from the delegate propagates before the exit report.
 */
package com.bytedance.ttgame.module.database.impl;

import android.content.Context;

import com.bytedance.ttgame.module.database.api.IUserInfoService;
import com.bytedance.ttgame.module.database.api.UserInfoDao;

import org.json.JSONObject;

public class Proxy__UserInfoService implements IUserInfoService {

    /**
     * Single delegate owned by this proxy; its moduleApiMonitor receives every report.
     */
    private UserInfoService proxy = new UserInfoService();

    /**
     * Calls made on the returned delegate bypass the enter and exit reports.
     */
    public IUserInfoService getProxy() {
        return proxy;
    }

    
    @Override
    public UserInfoDao getDBDaoImpl() {
        // The return type is reported as the UserInfoDao interface name, and no-argument methods
        // pass an empty parameter-type array.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        UserInfoDao res = proxy.getDBDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getDBDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        return res;
    }

    
    @Override
    public UserInfoDao getLuffyDaoImpl() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        UserInfoDao res = proxy.getLuffyDaoImpl();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getLuffyDaoImpl", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        return res;
    }

    
    @Override
    public boolean getMigrateDefaultValue() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", new String[]{}, "boolean");
        boolean res = proxy.getMigrateDefaultValue();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "getMigrateDefaultValue", new String[]{}, "boolean");
        return res;
    }

    
    /**
     * Unlike the fusion service, this variant also takes a Context, so two parameter type names
     * are reported in declaration order.
     */
    @Override
    public void initDataStorageSettings(Context context, JSONObject jsonObject) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
        // Both arguments reach the delegate unchanged, nulls included.
        proxy.initDataStorageSettings(context, jsonObject);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "initDataStorageSettings", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
    }

    
    @Override
    public boolean isMigratedSuccess() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", new String[]{}, "boolean");
        boolean res = proxy.isMigratedSuccess();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isMigratedSuccess", new String[]{}, "boolean");
        return res;
    }

    
    /**
     * Same bracket as the other boolean getters; the delegate's answer is returned untouched after
     * the exit report.
     */
    @Override
    public boolean isNoDB() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", new String[]{}, "boolean");
        boolean res = proxy.isNoDB();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.database.api.IUserInfoService", "com.bytedance.ttgame.module.database.impl.UserInfoService", "isNoDB", new String[]{}, "boolean");
        return res;
    }
}
