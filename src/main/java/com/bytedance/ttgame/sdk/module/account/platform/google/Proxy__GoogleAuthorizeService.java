/*
 * Wraps one GoogleAuthorizeService and exposes the IThirdAuthorizeService methods, each forwarding
 * its arguments and result unchanged to the matching method of the wrapped instance. Each
 * forwarding method calls onProxyApiEnter before the call and onProxyApiExit after it, on the
 * wrapped instance's public moduleApiMonitor. Proxy events and the wrapped class's own onApiEnter
 * and onApiExit events therefore go to one monitor. For init, isParamsConfigured and sendAuth,
 * which report themselves, the events nest as proxy enter, api enter, api exit, proxy exit. No
 * finally block is used, so an exception from a wrapped call skips the proxy exit event.
 */
package com.bytedance.ttgame.sdk.module.account.platform.google;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the same interface as the wrapped class, so it can stand wherever an
 * IThirdAuthorizeService is expected.
 */
public class Proxy__GoogleAuthorizeService implements IThirdAuthorizeService {
    /**
     * One wrapped instance per proxy, created with it; state such as googleService lives there, so
     * init and sendAuth must go through the same proxy for sendAuth to see the service.
     */
    private GoogleAuthorizeService proxy = new GoogleAuthorizeService();
    /**
     * Returns the wrapped instance typed as the interface; calls made on it directly skip the
     * proxy events but still produce the inner class's own events where it reports them.
     */
    public IThirdAuthorizeService getProxy(){return this.proxy;}

    @Override
    public Map getAuthExtraParams() {
        // Each descriptor names the interface, the wrapped class rather than the proxy, the
        // method, its parameter type names and its return type name; these strings must change
        // with any signature change.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
        // The same map reference the wrapped call returns is passed on, null included.
        Map authExtraParams = proxy.getAuthExtraParams();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
        return authExtraParams;
    }

    @Override
    public Bundle getData() {
        // Empty parameter array, because getData takes no arguments.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
        // The Bundle goes back exactly as the wrapped instance gives it, null included.
        Bundle data = proxy.getData();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
        return data;
    }

    @Override
    public void getLoggedInUserFriends(boolean flag, ICallback callback) {
        // Parameter types are listed in call order: the boolean first, then ICallback.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Returns nothing; flag and callback are handed to the wrapped instance untouched.
        proxy.getLoggedInUserFriends(flag, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public Map getThirdExtraInfo() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
        // Returned as the same reference, with no change to its entries.
        Map thirdExtraInfo = proxy.getThirdExtraInfo();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
        return thirdExtraInfo;
    }

    @Override
    public HashMap getUserInfo() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
        // Declared as HashMap rather than Map, matching the interface's return type, and passed on
        // as is.
        HashMap userInfo = proxy.getUserInfo();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
        return userInfo;
    }

    @Override
    public void init(Context context) {
        // The wrapped init also reports itself and calls isParamsConfigured internally, so one
        // call here yields a proxy pair around an init pair with an isParamsConfigured pair nested
        // inside it.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
        // Must run before sendAuth on this proxy, because it is what stores googleService in the
        // wrapped instance.
        proxy.init(context);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
    }

    @Override
    public boolean isAppInstalledAndSupportAuthorization(Activity activity) {
        // The Activity type name is listed because this method takes the activity as its only
        // argument.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        // The activity is passed on as given.
        boolean appInstalledAndSupportAuthorization = proxy.isAppInstalledAndSupportAuthorization(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
        return appInstalledAndSupportAuthorization;
    }

    @Override
    public boolean isParamsConfigured() {
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
        // The wrapped method reports its own enter and exit, so each call here produces two nested
        // event pairs on the one monitor.
        boolean paramsConfigured = proxy.isParamsConfigured();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
        return paramsConfigured;
    }

    @Override
    public boolean isPassportPlatform() {
        // No arguments, so the parameter array is empty and only the boolean return type is named.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
        // Whatever boolean the wrapped instance gives is returned directly.
        boolean passportPlatform = proxy.isPassportPlatform();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
        return passportPlatform;
    }

    @Override
    public boolean isSupportQuickLogin(Activity activity) {
        // Same pattern as isAppInstalledAndSupportAuthorization: one Activity argument and a
        // boolean result.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
        boolean supportQuickLogin = proxy.isSupportQuickLogin(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
        return supportQuickLogin;
    }

    @Override
    public void onDestroy() {
        // Void with no arguments, so only the two events bracket the forwarded call.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "onDestroy", new String[]{}, "void");
        // Runs on the single wrapped instance, the same one that init and sendAuth use.
        proxy.onDestroy();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "onDestroy", new String[]{}, "void");
    }

    @Override
    public ActivityResultHandler sendAuth(final Activity activity, Map<String, Object> params, final AuthorizeCallback authCallback) {
        // The descriptor lists the AuthorizeCallback type from the account platform base package,
        // matching the wrapped signature.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        // Null comes back when the wrapped instance has no service, when params ask for logout, or
        // after a caught NullPointerException or ActivityNotFoundException; the proxy passes that
        // null on.
        ActivityResultHandler resultHandler = proxy.sendAuth(activity, params, authCallback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
        return resultHandler;
    }

    @Override
    public void sendCode(String code, ICallback callback) {
        // Parameter types are listed in call order: the String code first, then ICallback.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The code and callback are forwarded unchanged; nothing is returned here.
        proxy.sendCode(code, callback);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void setAuthExtraParams(HashMap map) {
        // The parameter type is given as java.util.HashMap, matching the declared argument type.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
        // The caller's map is forwarded as the same reference, with no copy made here.
        proxy.setAuthExtraParams(map);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_google", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.google.GoogleAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
    }
}
