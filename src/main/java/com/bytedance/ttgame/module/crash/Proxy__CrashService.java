/*
 * Wraps a CrashService so that every ICrashService call passes through a monitor. Each method
 * reports entry to proxy.moduleApiMonitor, forwards its arguments unchanged to the wrapped
 * CrashService, then reports exit. Both hooks get the same descriptor: the module tag
 * "crash:impl:DEFAULT", the interface and implementation class names, the method name, its
 * parameter type names and its return type. The exit hook is reached only when the forwarded call
 * returns normally, because nothing catches exceptions around the delegation.
 */
package com.bytedance.ttgame.module.crash;

public class Proxy__CrashService implements com.bytedance.ttgame.module.crash.api.ICrashService {

    /**
     * One CrashService is built when the proxy is constructed, and that same instance receives
     * every forwarded call. Its moduleApiMonitor field supplies both hooks, so it must be non-null
     * by the time any method here runs.
     */
    private com.bytedance.ttgame.module.crash.CrashService proxy = new com.bytedance.ttgame.module.crash.CrashService();

    /**
     * Hands out the wrapped instance itself, so calls made on the returned object go straight to
     * CrashService and skip both monitor hooks.
     */
    public com.bytedance.ttgame.module.crash.api.ICrashService getProxy() {
        return proxy;
    }

    @Override
    public void addCustomParams(java.util.Map params) {
        // The descriptor strings are literals that must match this method's signature by hand;
        // changing the signature without editing them leaves the monitor reporting stale names.
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", new String[]{"java.util.Map"}, "void");
        proxy.addCustomParams(params);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", new String[]{"java.util.Map"}, "void");
    }
    @Override
    public void addSceneTag(java.lang.String sceneTag) {
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", new String[]{"java.lang.String"}, "void");
        proxy.addSceneTag(sceneTag);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", new String[]{"java.lang.String"}, "void");
    }
    @Override
    public void addTags(java.util.Map tags) {
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", new String[]{"java.util.Map"}, "void");
        proxy.addTags(tags);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", new String[]{"java.util.Map"}, "void");
    }
    @Override
    public void reportCrash(java.lang.String reason, java.lang.String name, java.lang.String stack) {
        // Both reportCrash overloads pass the same method name, so the monitor can tell them apart
        // only by the parameter-type array: three Strings here versus three Strings plus two Maps
        // below.
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
        proxy.reportCrash(reason,name,stack);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
    }
    @Override
    public void reportCrash(java.lang.String reason, java.lang.String name, java.lang.String stack, java.util.Map filters, java.util.Map params) {
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"}, "void");
        proxy.reportCrash(reason,name,stack,filters,params);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map","java.util.Map"}, "void");
    }
    @Override
    public void setCrashUploadCallback(com.bytedance.ttgame.module.crash.api.ICrashService.ICrashUploadCallback callback) {
        // The nested callback type is named in binary form with '$', as Class.getName reports it,
        // rather than the dotted form used in the Java signature.
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setCrashUploadCallback", new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$ICrashUploadCallback"}, "void");
        proxy.setCrashUploadCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setCrashUploadCallback", new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$ICrashUploadCallback"}, "void");
    }
    @Override
    public void setScriptStackCallback(com.bytedance.ttgame.module.crash.api.ICrashService.IScriptCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"}, "void");
        proxy.setScriptStackCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("crash:impl:DEFAULT","com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"}, "void");
    }

}
