/*
 * Wraps one `FacebookAuthorizeService` and forwards each `IThirdAuthorizeService` call to it, with
 * `onProxyApiEnter` before and `onProxyApiExit` after each call. Both hooks go to the wrapped
 * object's own monitor. The wrapped `init`, `sendAuth` and `isParamsConfigured` also emit
 * `onApiEnter`/`onApiExit` on that same monitor, so the events nest. For example, a proxied `init`
 * yields proxy enter, api enter, the `isParamsConfigured` pair, api exit, proxy exit. Arguments
 * and results pass through untouched. None of the forwards uses try/finally, so if the delegate
 * throws, the exception propagates and no proxy exit hook is recorded.
 */
package com.bytedance.ttgame.sdk.module.account.platform.facebook;

import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService;

public class Proxy__FacebookAuthorizeService implements IThirdAuthorizeService {
  /**
   * Created once in the constructor and never reassigned, so every call on this proxy reaches the
   * same service instance and its state, including the login service set by `init`.
   */
  private FacebookAuthorizeService proxy;

  public Proxy__FacebookAuthorizeService() {
    proxy = new com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService();
  }

  /**
   * Hands out the wrapped instance itself. Calls made on it directly skip the `onProxyApi*` hooks
   * but still fire the service's own `onApi*` hooks where it has them.
   */
  public IThirdAuthorizeService getProxy() {
    return proxy;
  }

  @Override
  public void init(android.content.Context context) {
    // Forwarding `init` is what runs the platform setup. `sendAuth` through this proxy returns
    // null until this has run with a non-empty platform id.
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","init",new String[]{"android.content.Context"},"void");
    proxy.init(context);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","init",new String[]{"android.content.Context"},"void");
  }

  @Override
  public com.bytedance.sdk.account.platform.base.ActivityResultHandler sendAuth(android.app.Activity activity, java.util.Map params, com.bytedance.sdk.account.platform.base.AuthorizeCallback authorizeCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","sendAuth",new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
    // The result is returned as is. A null handler from the wrapped service, caused by a missing
    // login service or a caught login exception, reaches the caller unchanged. The raw `Map` is
    // passed straight through as the second argument.
    com.bytedance.sdk.account.platform.base.ActivityResultHandler result = proxy.sendAuth(activity,params,authorizeCallback);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","sendAuth",new String[]{"android.app.Activity", "java.util.Map", "com.bytedance.sdk.account.platform.base.AuthorizeCallback"},"com.bytedance.sdk.account.platform.base.ActivityResultHandler");
    return result;
  }

  @Override
  public boolean isParamsConfigured() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isParamsConfigured",new String[]{},"boolean");
    // Result reflects whether the platform id in the shared `Platform.Facebook` entry is
    // non-empty. The events recorded are the proxy pair wrapping the service's own
    // `onApiEnter`/`onApiExit` pair.
    boolean result = proxy.isParamsConfigured();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isParamsConfigured",new String[]{},"boolean");
    return result;
  }

  @Override
  public boolean isAppInstalledAndSupportAuthorization(android.app.Activity activity) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isAppInstalledAndSupportAuthorization",new String[]{"android.app.Activity"},"boolean");
    // Forwards to the wrapped object's implementation of this check. The proxy adds only the proxy
    // enter/exit hooks and returns the boolean unchanged.
    boolean result = proxy.isAppInstalledAndSupportAuthorization(activity);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isAppInstalledAndSupportAuthorization",new String[]{"android.app.Activity"},"boolean");
    return result;
  }

  @Override
  public boolean isSupportQuickLogin(android.app.Activity activity) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isSupportQuickLogin",new String[]{"android.app.Activity"},"boolean");
    // Same pattern: the proxy hooks wrap a plain delegation, and the boolean is passed back
    // without change.
    boolean result = proxy.isSupportQuickLogin(activity);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isSupportQuickLogin",new String[]{"android.app.Activity"},"boolean");
    return result;
  }

  @Override
  public void setAuthExtraParams(java.util.HashMap params) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","setAuthExtraParams",new String[]{"java.util.HashMap"},"void");
    // The raw `HashMap` is handed over as the same reference. The proxy keeps no copy, so anything
    // stored is held only by the wrapped object.
    proxy.setAuthExtraParams(params);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","setAuthExtraParams",new String[]{"java.util.HashMap"},"void");
  }

  @Override
  public java.util.Map getAuthExtraParams() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getAuthExtraParams",new String[]{},"java.util.Map");
    // Returns whatever `Map` reference the wrapped object gives back, without copying, so changes
    // made by the caller reach that object's map if it keeps one.
    java.util.Map result = proxy.getAuthExtraParams();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getAuthExtraParams",new String[]{},"java.util.Map");
    return result;
  }

  @Override
  public android.os.Bundle getData() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getData",new String[]{},"android.os.Bundle");
    // The `Bundle` comes straight from the wrapped object; the proxy neither builds nor caches it.
    android.os.Bundle result = proxy.getData();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getData",new String[]{},"android.os.Bundle");
    return result;
  }

  @Override
  public void getLoggedInUserFriends(boolean flag, com.bytedance.ttgame.framework.module.callback.ICallback data) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getLoggedInUserFriends",new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    // The flag and callback are forwarded unchanged. Any callback invocation is up to the wrapped
    // object, and may come after the proxy exit hook has already been recorded.
    proxy.getLoggedInUserFriends(flag,data);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getLoggedInUserFriends",new String[]{"boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  @Override
  public void sendCode(String code, com.bytedance.ttgame.framework.module.callback.ICallback data) {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","sendCode",new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
    // The code string and callback go through unchanged; the proxy does no checks on either,
    // including null or empty codes.
    proxy.sendCode(code,data);
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","sendCode",new String[]{"java.lang.String", "com.bytedance.ttgame.framework.module.callback.ICallback"},"void");
  }

  @Override
  public void onDestroy() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","onDestroy",new String[]{},"void");
    // Forwards teardown only. The proxy still holds its reference to the wrapped service
    // afterwards, and later calls keep reaching that same instance.
    proxy.onDestroy();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","onDestroy",new String[]{},"void");
  }

  @Override
  public java.util.HashMap getUserInfo() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getUserInfo",new String[]{},"java.util.HashMap");
    // Returns the wrapped object's `HashMap` reference directly; the proxy adds only the monitor
    // hooks.
    java.util.HashMap result = proxy.getUserInfo();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getUserInfo",new String[]{},"java.util.HashMap");
    return result;
  }

  @Override
  public java.util.Map getThirdExtraInfo() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getThirdExtraInfo",new String[]{},"java.util.Map");
    // Same pass-through pattern for the extra-info map: no copy, no null check, proxy hooks around
    // a single delegate call.
    java.util.Map result = proxy.getThirdExtraInfo();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","getThirdExtraInfo",new String[]{},"java.util.Map");
    return result;
  }

  @Override
  public boolean isPassportPlatform() {
    proxy.moduleApiMonitor.onProxyApiEnter("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isPassportPlatform",new String[]{},"boolean");
    // Last forwarded method. The boolean comes from the wrapped object, and the enter/exit strings
    // name this method so the monitor can match the pair.
    boolean result = proxy.isPassportPlatform();
    proxy.moduleApiMonitor.onProxyApiExit("account:impl:platform_facebook","com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService","com.bytedance.ttgame.sdk.module.account.platform.facebook.FacebookAuthorizeService","isPassportPlatform",new String[]{},"boolean");
    return result;
  }


}
