/*
 * Wraps one LineAuthorizeService and forwards every IThirdAuthorizeService call to it. Each call
 * is bracketed by enter and exit notices sent to that service's own moduleApiMonitor. Every method
 * keeps the same order: onProxyApiEnter, then the delegate call with the arguments unchanged, then
 * onProxyApiExit, then the delegate's result returned as is. Both notices carry identical
 * descriptors: the module tag "account:impl:platform_line", the interface and implementation class
 * names, the method name, the parameter type names and the return type name. The wrapper keeps no
 * state besides the delegate, so anything remembered between calls lives in LineAuthorizeService.
 */
package com.bytedance.ttgame.sdk.module.account.platform.line;

public class Proxy__LineAuthorizeService implements com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService {

    /**
     * The single delegate, built when the wrapper is constructed. This class never reassigns it,
     * so every forwarded call and both notices use the same instance and the same
     * moduleApiMonitor.
     */
    private com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService proxy = new com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService();

    /**
     * Returns the delegate itself, typed as the interface. Calls made through this reference reach
     * LineAuthorizeService directly and send neither onProxyApiEnter nor onProxyApiExit.
     */
    public com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService getProxy(){
        return proxy;
    }

    @Override
    public java.util.Map getAuthExtraParams()
{
    // The enter notice goes out before the delegate runs, so the monitor sees the call even if
    // getAuthExtraParams then throws. In that case the exception propagates and the exit notice
    // below is never sent.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
    // The delegate's map reference is returned as is, including null; this wrapper makes no copy.
    java.util.Map result = proxy.getAuthExtraParams();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getAuthExtraParams", new String[]{}, "java.util.Map");
    return result;
}

    @Override
    public android.os.Bundle getData()
{
    // An empty String array marks a method with no parameters, and the last argument gives the
    // return type name, here android.os.Bundle.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
    android.os.Bundle result = proxy.getData();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getData", new String[]{}, "android.os.Bundle");
    return result;
}

    @Override
    public void getLoggedInUserFriends(boolean reauthorize, com.bytedance.ttgame.framework.module.callback.ICallback params)
{
    // For void methods the return type string is "void" and nothing is returned after the exit
    // notice. onProxyApiExit fires when the delegate call returns, independent of when the
    // delegate invokes params.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    proxy.getLoggedInUserFriends(reauthorize, params);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getLoggedInUserFriends", new String[]{"boolean","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
}

    @Override
    public java.util.Map getThirdExtraInfo()
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
    // Follows the same enter, call, exit order as getAuthExtraParams; only the method name in the
    // descriptor differs.
    java.util.Map result = proxy.getThirdExtraInfo();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getThirdExtraInfo", new String[]{}, "java.util.Map");
    return result;
}

    @Override
    public java.util.HashMap getUserInfo()
{
    // The method is declared to return HashMap rather than Map, so both notices name
    // java.util.HashMap as the return type.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
    java.util.HashMap result = proxy.getUserInfo();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "getUserInfo", new String[]{}, "java.util.HashMap");
    return result;
}

    @Override
    public void init(android.content.Context params)
{
    // The Context is forwarded untouched. Parameter type names are listed in declaration order,
    // here the single entry android.content.Context.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
    proxy.init(params);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "init", new String[]{"android.content.Context"}, "void");
}

    @Override
    public boolean isAppInstalledAndSupportAuthorization(android.app.Activity params)
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
    // The boolean comes straight from the delegate. The wrapper does not check the Activity, so a
    // null Activity reaches LineAuthorizeService unchanged.
    boolean result = proxy.isAppInstalledAndSupportAuthorization(params);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isAppInstalledAndSupportAuthorization", new String[]{"android.app.Activity"}, "boolean");
    return result;
}

    @Override
    public boolean isParamsConfigured()
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
    // The wrapper adds no default or caching; each call asks the delegate again and sends a fresh
    // pair of notices.
    boolean result = proxy.isParamsConfigured();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isParamsConfigured", new String[]{}, "boolean");
    return result;
}

    @Override
    public boolean isPassportPlatform()
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
    // Same pattern with no parameters, so the descriptor array is empty and the return type string
    // is "boolean".
    boolean result = proxy.isPassportPlatform();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isPassportPlatform", new String[]{}, "boolean");
    return result;
}

    @Override
    public boolean isSupportQuickLogin(android.app.Activity params)
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
    // Like isAppInstalledAndSupportAuthorization, this takes an Activity, so both descriptor
    // arrays carry the single entry android.app.Activity.
    boolean result = proxy.isSupportQuickLogin(params);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "isSupportQuickLogin", new String[]{"android.app.Activity"}, "boolean");
    return result;
}

    @Override
    public void onDestroy()
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "onDestroy", new String[]{}, "void");
    // onDestroy is forwarded like any other call. The field still points at the same delegate
    // afterward, so later calls through this wrapper keep reaching it and keep sending notices.
    proxy.onDestroy();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "onDestroy", new String[]{}, "void");
}

    @Override
    public com.bytedance.sdk.account.platform.base.ActivityResultHandler sendAuth(android.app.Activity activity, java.util.Map map, com.bytedance.sdk.account.platform.base.AuthorizeCallback callBack)
{
    // The descriptor lists three parameter types in declaration order: Activity, Map,
    // AuthorizeCallback. The ActivityResultHandler the delegate returns is handed back unchanged
    // for the caller.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
    com.bytedance.sdk.account.platform.base.ActivityResultHandler result = proxy.sendAuth(activity, map, callBack);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "sendAuth", new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"}, "com.bytedance.sdk.account.platform.base.ActivityResultHandler");
    return result;
}

    @Override
    public void sendCode(java.lang.String code, com.bytedance.ttgame.framework.module.callback.ICallback callBack)
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    // The code string and callback are forwarded unchanged. A null or empty code is not
    // intercepted here, so any handling of it rests with the delegate.
    proxy.sendCode(code, callBack);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "sendCode", new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
}

    @Override
    public void setAuthExtraParams(java.util.HashMap params)
{
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
    // The HashMap reference is passed straight through with no copy made here, so the delegate
    // receives the caller's own map object.
    proxy.setAuthExtraParams(params);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_line", "com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService", "com.bytedance.ttgame.sdk.module.account.platform.line.LineAuthorizeService", "setAuthExtraParams", new String[]{"java.util.HashMap"}, "void");
}

}
