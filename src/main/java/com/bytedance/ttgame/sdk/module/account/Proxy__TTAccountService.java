package com.bytedance.ttgame.sdk.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ttgame.channelapi.pojo.SwitchInfo;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;

/**
 * Forwards ITTAccountService calls to one TTAccountService and reports the call to its
 * moduleApiMonitor before and after.
 */
public class Proxy__TTAccountService implements ITTAccountService {

    /**
     * Each proxy holds one service, made when the proxy is built. Every method below forwards to
     * this same instance, so its state is shared across calls made through the proxy.
     */
    private TTAccountService proxy = new TTAccountService();

    /**
     * This returns the service itself, not the proxy, so calls made on the returned object are
     * never reported to the monitor.
     */
    public ITTAccountService getProxy() {
        return proxy;
    }

    public void init(TTAccountConfig config) {
        // Every method reports enter and exit with identical strings: module
        // "account:impl:toutiao", interface name, implementation name, method name, parameter
        // types and return type. A change to any method's signature must update both arrays.
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
        proxy.init(config);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "init", new String[]{"com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig"}, "void");
    }

    public void openLoginPanel(Activity activity, ICallback<TTUserInfoResult> callback) {
        // Parameter types are written as erased class names, so ICallback appears without its
        // TTUserInfoResult type argument.
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Nothing wraps this call, so if it throws, the exit below is not reported and the monitor
        // sees an enter with no exit.
        proxy.openLoginPanel(activity, callback);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    public void openLoginPage(Activity activity, Bundle extras, ICallback<TTUserInfoResult> callback) {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPage", new String[]{"android.app.Activity", "android.os.Bundle", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openLoginPage(activity, extras, callback);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openLoginPage", new String[]{"android.app.Activity", "android.os.Bundle", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    public void switchLogin(Activity activity, SwitchInfo switchInfo, ICallback<TTUserInfoResult> callback) {
        // SwitchInfo is listed by its declared type, even when a subclass such as OSSwitchData is
        // passed in.
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.channelapi.pojo.SwitchInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.switchLogin(activity, switchInfo, callback);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "switchLogin", new String[]{"android.app.Activity", "com.bytedance.ttgame.channelapi.pojo.SwitchInfo", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    public void openVisitorBindPanel(Activity activity, ICallback<TTUserInfoResult> callback) {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        proxy.openVisitorBindPanel(activity, callback);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "openVisitorBindPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    public void afterLogout(Context context) {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
        proxy.afterLogout(context);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "afterLogout", new String[]{"android.content.Context"}, "void");
    }

    public void clearLocalAccount() {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
        proxy.clearLocalAccount();
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "clearLocalAccount", new String[]{}, "void");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Primitive parameters are written as their Java keyword names, here "int" twice, and the
        // return type is written as "void".
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
        proxy.onActivityResult(requestCode, resultCode, data);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "onActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");
    }

    public boolean isAutoLogin() {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        // The result is stored first so that the exit is reported before the value goes back to
        // the caller.
        boolean ret = proxy.isAutoLogin();
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "isAutoLogin", new String[]{}, "boolean");
        return ret;
    }

    public TTUserInfo getUserInfo() {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        // The returned user info may be null; the proxy passes on whatever the service gives,
        // unchanged.
        TTUserInfo ret = proxy.getUserInfo();
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfo", new String[]{}, "com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo");
        return ret;
    }

    public UserInfoData getUserInfoData() {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        // The return type string must name UserInfoData fully, matching the declared type, in both
        // reports.
        UserInfoData ret = proxy.getUserInfoData();
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.sdk.module.account.api.ITTAccountService", "com.bytedance.ttgame.sdk.module.account.TTAccountService", "getUserInfoData", new String[]{}, "com.bytedance.ttgame.module.database.api.UserInfoData");
        return ret;
    }
}
