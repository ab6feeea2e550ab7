package com.bytedance.ttgame.sdk.module.account;

import android.content.Context;

import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;

/**
 * Forwards ITTAccountInternalApi calls to one TTAccountInternalService and reports the call to
 * its moduleApiMonitor before and after.
 */
public class Proxy__TTAccountInternalService implements ITTAccountInternalApi {

    /**
     * Each proxy holds one service, made when the proxy is built. getProxy returns it unwrapped,
     * so callers using it directly bypass the monitor.
     */
    private TTAccountInternalService proxy = new TTAccountInternalService();

    public ITTAccountInternalApi getProxy() {
        return proxy;
    }

    public void setTTUserInfo(TTUserInfo userInfo) {
        // Parameter types are given as fully qualified class names. Changing the signature of
        // setTTUserInfo means updating this array in both reports.
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "setTTUserInfo", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo"}, "void");
        proxy.setTTUserInfo(userInfo);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "setTTUserInfo", new String[]{"com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo"}, "void");
    }

    public TTUserInfo getTTUserInfo() {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "getTTUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        // The result is held so that the exit can be reported before it is returned.
        TTUserInfo ret = proxy.getTTUserInfo();
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "getTTUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        return ret;
    }

    public void initSpManager(Context context) {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "initSpManager", new String[]{"android.content.Context"}, "void");
        // An exception here skips the exit report, since the exit call is not in a finally block.
        proxy.initSpManager(context);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "initSpManager", new String[]{"android.content.Context"}, "void");
    }

    public void initAuthService(Context context) {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "initAuthService", new String[]{"android.content.Context"}, "void");
        proxy.initAuthService(context);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountInternalApi", "com.bytedance.ttgame.sdk.module.account.TTAccountInternalService", "initAuthService", new String[]{"android.content.Context"}, "void");
    }
}
