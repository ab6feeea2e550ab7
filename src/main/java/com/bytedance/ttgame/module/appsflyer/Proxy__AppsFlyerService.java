/*
 * Wraps an AppsFlyerService created in the constructor and forwards every IAppsFlyerService call
 * to it. Each call is bracketed by onProxyApiEnter and onProxyApiExit on the wrapped service's
 * moduleApiMonitor. Both reports pass the module id, the interface name, the implementation class
 * name, the method name, the parameter type names and the return type name as plain strings. If
 * the wrapped call throws, the exit report is skipped, because no try/finally surrounds it.
 */
package com.bytedance.ttgame.module.appsflyer;

import android.content.Context;

import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener;
import com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback;
import com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService;

public class Proxy__AppsFlyerService implements IAppsFlyerService {
  /**
   * The single wrapped implementation. Its moduleApiMonitor field also receives every enter and
   * exit report made here.
   */
  private AppsFlyerService proxy;

  public Proxy__AppsFlyerService() {
    this.proxy = new AppsFlyerService();
  }

  /**
   * Hands back the wrapped instance itself, so calls made through it produce no enter or exit
   * reports.
   */
  public IAppsFlyerService getProxy() {
    return this.proxy;
  }

  /**
   * The result is held in a local so the exit report can be sent after the call and before
   * returning.
   */
  public String getAppsFlyerUID(Context context) {
    // The string array lists the method's parameter types in declaration order, so it must change
    // whenever the signature changes. The same holds for every method below.
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[]{"android.content.Context"}, "java.lang.String");
    String ret = proxy.getAppsFlyerUID(context);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "getAppsFlyerUID", new String[]{"android.content.Context"}, "java.lang.String");
    return ret;
  }

  /**
   * Void methods follow the same pattern without a result: enter, delegate, exit.
   */
  public void setAFDataCallback(AppsFlyerDataListener appsFlyerDataCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener"}, "void");
    proxy.setAFDataCallback(appsFlyerDataCallback);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDataListener"}, "void");
  }

  public void setAFDeepLinkDataCallback(AppsFlyerDeepLinkCallback appsFlyerDeepLinkCallback) {
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
    proxy.setAFDeepLinkDataCallback(appsFlyerDeepLinkCallback);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setAFDeepLinkDataCallback", new String[]{"com.bytedance.ttgame.module.appsflyer.api.AppsFlyerDeepLinkCallback"}, "void");
  }

  /**
   * Both consent flags pass through unchanged. The parameter type array lists "boolean" twice,
   * once for each flag.
   */
  public void setConsent(Context context, boolean isConsentGiven, boolean isConsentGiveForAds) {
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setConsent", new String[]{"android.content.Context", "boolean", "boolean"}, "void");
    proxy.setConsent(context, isConsentGiven, isConsentGiveForAds);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setConsent", new String[]{"android.content.Context", "boolean", "boolean"}, "void");
  }

  public void setCustomId(String cuid) {
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setCustomId", new String[]{"java.lang.String"}, "void");
    proxy.setCustomId(cuid);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "setCustomId", new String[]{"java.lang.String"}, "void");
  }

  public void startAppsflyer(Context context) {
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "startAppsflyer", new String[]{"android.content.Context"}, "void");
    proxy.startAppsflyer(context);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "startAppsflyer", new String[]{"android.content.Context"}, "void");
  }

  /**
   * Both the context and the token are passed on as given, with no checks at this layer.
   */
  public void updateServerUninstallToken(Context context, String token) {
    proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[]{"android.content.Context", "java.lang.String"}, "void");
    proxy.updateServerUninstallToken(context, token);
    proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:appsflyer", "com.bytedance.ttgame.module.appsflyer.api.IAppsFlyerService", "com.bytedance.ttgame.module.appsflyer.AppsFlyerService", "updateServerUninstallToken", new String[]{"android.content.Context", "java.lang.String"}, "void");
  }
}
