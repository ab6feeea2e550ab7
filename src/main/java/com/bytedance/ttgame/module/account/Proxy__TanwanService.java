package com.bytedance.ttgame.module.account;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.account.ITanwanService;

import java.util.HashMap;

/**
 * Forwards every ITanwanService call to one TanwanService and reports the call to its
 * moduleApiMonitor before and after.
 */
public class Proxy__TanwanService implements ITanwanService {

    /**
     * One TanwanService is created with this proxy and receives every call; its moduleApiMonitor
     * is read from it on each call.
     */
    private TanwanService proxy = new TanwanService();

    /**
     * Returns the wrapped instance itself, so calls made through it skip the enter and exit
     * reports.
     */
    public ITanwanService getProxy() {
        return proxy;
    }

    public void sendGameEventLog(String eventName, String serverId, String serverName, String roleId, String roleName, String roleLevel, int price) {
        // The name strings must match the signature exactly: seven parameter types in order,
        // ending with "int" for price. If the signature changes, update both this array and the
        // one in the exit call.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "sendGameEventLog", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "int"}, "void");
        proxy.sendGameEventLog(eventName, serverId, serverName, roleId, roleName, roleLevel, price);
        // Runs only if the delegate returns normally. If it throws, there is no try/finally, so
        // the enter report has no matching exit.
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "sendGameEventLog", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "int"}, "void");
    }

    public void eventTrack(Activity activity, String scene_id, HashMap<String, Object> extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "eventTrack", new String[]{"android.app.Activity", "java.lang.String", "java.util.HashMap"}, "void");
        proxy.eventTrack(activity, scene_id, extra);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "eventTrack", new String[]{"android.app.Activity", "java.lang.String", "java.util.HashMap"}, "void");
    }

    public void eventReport(Activity activity, String eventName, HashMap<String, Object> params) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "eventReport", new String[]{"android.app.Activity", "java.lang.String", "java.util.HashMap"}, "void");
        proxy.eventReport(activity, eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "eventReport", new String[]{"android.app.Activity", "java.lang.String", "java.util.HashMap"}, "void");
    }

    public void ttEventReport(Activity activity, String eventName, HashMap<String, Object> params) {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "ttEventReport", new String[]{"android.app.Activity", "java.lang.String", "java.util.HashMap"}, "void");
        proxy.ttEventReport(activity, eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.ITanwanService", "com.bytedance.ttgame.module.account.TanwanService", "ttEventReport", new String[]{"android.app.Activity", "java.lang.String", "java.util.HashMap"}, "void");
    }
}
