/*
 * Wraps a DatabaseService so that every IDatabaseService call is bracketed by monitor hooks. Each
 * method reports entry to proxy.moduleApiMonitor, calls the same method on the wrapped service,
 * then reports exit with an identical descriptor before returning. The descriptor carries the
 * module tag "main:impl:DEFAULT", the interface and implementation class names, the method name,
 * its parameter type names and its return type name. Value-returning methods hold the result in a
 * local so that the exit hook runs first; if the wrapped call throws, the exception propagates and
 * the exit hook is skipped.
 */
package com.bytedance.ttgame.module.database;

public class Proxy__DatabaseService implements com.bytedance.ttgame.module.database.api.IDatabaseService {

    /**
     * The wrapped DatabaseService is created once with the proxy and shared by all calls, so every
     * method, init included, acts on this one instance.
     */
    private com.bytedance.ttgame.module.database.DatabaseService proxy = new com.bytedance.ttgame.module.database.DatabaseService();

    /**
     * Returns the wrapped service itself; calls made on it bypass both hooks.
     */
    public com.bytedance.ttgame.module.database.api.IDatabaseService getProxy() {
        return proxy;
    }

    @Override
    public com.bytedance.ttgame.module.database.api.FusionUserInfoDao getFusionUserInfoDao() {
        // No-argument methods pass an empty type array, so the monitor sees a zero-length array
        // rather than null for them.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getFusionUserInfoDao", new String[]{}, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        // The DAO is returned exactly as DatabaseService produced it. The proxy adds no caching or
        // null check, so repeated calls behave as the wrapped getter does.
        com.bytedance.ttgame.module.database.api.FusionUserInfoDao ret = proxy.getFusionUserInfoDao();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getFusionUserInfoDao", new String[]{}, "com.bytedance.ttgame.module.database.api.FusionUserInfoDao");
        return ret;
    }

    @Override
    public com.bytedance.ttgame.module.database.api.SdkDatabase getSdkDatabase() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getSdkDatabase", new String[]{}, "com.bytedance.ttgame.module.database.api.SdkDatabase");
        com.bytedance.ttgame.module.database.api.SdkDatabase ret = proxy.getSdkDatabase();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getSdkDatabase", new String[]{}, "com.bytedance.ttgame.module.database.api.SdkDatabase");
        return ret;
    }

    @Override
    public com.bytedance.ttgame.module.database.api.UserInfoDao getUserInfoDao() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getUserInfoDao", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        com.bytedance.ttgame.module.database.api.UserInfoDao ret = proxy.getUserInfoDao();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "getUserInfoDao", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoDao");
        return ret;
    }

    @Override
    public boolean hasCreateFusionUserDao() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "hasCreateFusionUserDao", new String[]{}, "boolean");
        // Primitive results are named by keyword ("boolean"), while object results use fully
        // qualified class names, as the return-type strings in this class show.
        boolean ret = proxy.hasCreateFusionUserDao();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "hasCreateFusionUserDao", new String[]{}, "boolean");
        return ret;
    }

    @Override
    public boolean hasCreateUserDao() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "hasCreateUserDao", new String[]{}, "boolean");
        boolean ret = proxy.hasCreateUserDao();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "hasCreateUserDao", new String[]{}, "boolean");
        return ret;
    }

    @Override
    public void init() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "init", new String[]{}, "void");
        // init is forwarded like any other call. The proxy enforces no ordering between init and
        // the DAO getters, so any such requirement rests with DatabaseService.
        proxy.init();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "init", new String[]{}, "void");
    }

    @Override
    public com.bytedance.ttgame.module.database.api.RequestCloudDao requestCloudDao() {
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "requestCloudDao", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        com.bytedance.ttgame.module.database.api.RequestCloudDao ret = proxy.requestCloudDao();
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT","com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", "requestCloudDao", new String[]{}, "com.bytedance.ttgame.module.database.api.RequestCloudDao");
        return ret;
    }

}
