/*
 * Forwards every IFirebaseService call to one FirebaseService instance and reports each call to
 * that instance's moduleApiMonitor. It calls onProxyApiEnter before the delegate runs and
 * onProxyApiExit after the delegate returns. Both reports carry the same description of the call:
 * the fixed module label, the interface and implementation class names, the method name, the
 * parameter type names and the return type name. Methods with a return value hold the delegate's
 * result in returnVal so that the exit report comes before the return. If the delegate throws, the
 * exception propagates and no exit report is made for that call.
 */
package com.bytedance.ttgame.module.firebase;

import com.bytedance.ttgame.module.firebase.api.IFirebaseService;

public class Proxy__FirebaseService implements IFirebaseService {
  /**
   * Created once per proxy and never reassigned; both the forwarded calls and the monitor used for
   * reporting come from this same object.
   */
  private FirebaseService proxy = new FirebaseService();

  /**
   * Hands out the bare delegate, so calls made through the returned reference reach
   * FirebaseService without any enter or exit report.
   */
  public IFirebaseService getProxy() {
    return proxy;
  }

  /**
   * The exit report marks only the return of the delegate call; how and when arg2 is notified is
   * decided by FirebaseService.
   */
  public void getAppInstanceId(android.content.Context arg1, com.bytedance.ttgame.module.firebase.api.IResult arg2) {
    // The type-name array must list the method's real parameter types in order; if a signature
    // changes, the enter array and the exit array both need the same edit.
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getAppInstanceId", new java.lang.String[]{"android.content.Context", "com.bytedance.ttgame.module.firebase.api.IResult"}, "void");
    proxy.getAppInstanceId(arg1, arg2);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getAppInstanceId", new java.lang.String[]{"android.content.Context", "com.bytedance.ttgame.module.firebase.api.IResult"}, "void");
  }

  public boolean getFirebaseRemoteConfigBooleanValueForKey(java.lang.String arg1) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigBooleanValueForKey", new java.lang.String[]{"java.lang.String"}, "boolean");
    // Stored first so the monitor sees the exit before the value is returned; the double, long and
    // String lookups below follow the same pattern.
    boolean returnVal = proxy.getFirebaseRemoteConfigBooleanValueForKey(arg1);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigBooleanValueForKey", new java.lang.String[]{"java.lang.String"}, "boolean");
    return returnVal;
  }

  /**
   * The return type is reported as the primitive name "double", the same way parameter types such
   * as "boolean" and "float" are spelled elsewhere.
   */
  public double getFirebaseRemoteConfigDoubleValueForKey(java.lang.String arg1) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigDoubleValueForKey", new java.lang.String[]{"java.lang.String"}, "double");
    double returnVal = proxy.getFirebaseRemoteConfigDoubleValueForKey(arg1);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigDoubleValueForKey", new java.lang.String[]{"java.lang.String"}, "double");
    return returnVal;
  }

  public long getFirebaseRemoteConfigLongValueForKey(java.lang.String arg1) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigLongValueForKey", new java.lang.String[]{"java.lang.String"}, "long");
    long returnVal = proxy.getFirebaseRemoteConfigLongValueForKey(arg1);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigLongValueForKey", new java.lang.String[]{"java.lang.String"}, "long");
    return returnVal;
  }

  /**
   * The String result is passed back exactly as received, null included; the proxy adds no
   * default.
   */
  public java.lang.String getFirebaseRemoteConfigStringValueForKey(java.lang.String arg1) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigStringValueForKey", new java.lang.String[]{"java.lang.String"}, "java.lang.String");
    java.lang.String returnVal = proxy.getFirebaseRemoteConfigStringValueForKey(arg1);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "getFirebaseRemoteConfigStringValueForKey", new java.lang.String[]{"java.lang.String"}, "java.lang.String");
    return returnVal;
  }

  /**
   * The event Bundle is passed straight through; the proxy neither reads nor changes it.
   */
  public void sendAnalyticsEvent(android.content.Context arg1, java.lang.String arg2, android.os.Bundle arg3) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendAnalyticsEvent", new java.lang.String[]{"android.content.Context", "java.lang.String", "android.os.Bundle"}, "void");
    proxy.sendAnalyticsEvent(arg1, arg2, arg3);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendAnalyticsEvent", new java.lang.String[]{"android.content.Context", "java.lang.String", "android.os.Bundle"}, "void");
  }

  /**
   * The bridge narrows its double to float before calling; this proxy passes arg3 on unchanged.
   */
  public void sendPayAnalyticsEvent(android.content.Context arg1, java.lang.String arg2, float arg3, java.lang.String arg4) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendPayAnalyticsEvent", new java.lang.String[]{"android.content.Context", "java.lang.String", "float", "java.lang.String"}, "void");
    proxy.sendPayAnalyticsEvent(arg1, arg2, arg3, arg4);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "sendPayAnalyticsEvent", new java.lang.String[]{"android.content.Context", "java.lang.String", "float", "java.lang.String"}, "void");
  }

  /**
   * The two flags keep their order: arg2 maps to the interface's analytics_storage and arg3 to
   * ad_storage, so swapping them here would swap the consent meanings.
   */
  public void setConsent(android.content.Context arg1, boolean arg2, boolean arg3) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setConsent", new java.lang.String[]{"android.content.Context", "boolean", "boolean"}, "void");
    proxy.setConsent(arg1, arg2, arg3);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setConsent", new java.lang.String[]{"android.content.Context", "boolean", "boolean"}, "void");
  }

  /**
   * The JSONObject is forwarded unchanged; the proxy does not validate its keys or values.
   */
  public void setFirebaseRemoteConfigDefaults(org.json.JSONObject arg1) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseRemoteConfigDefaults", new java.lang.String[]{"org.json.JSONObject"}, "void");
    proxy.setFirebaseRemoteConfigDefaults(arg1);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseRemoteConfigDefaults", new java.lang.String[]{"org.json.JSONObject"}, "void");
  }

  /**
   * Reported under the name setFirebaseUserId with Context and String parameter types; the user id
   * in arg2 is not checked for null or empty here.
   */
  public void setFirebaseUserId(android.content.Context arg1, java.lang.String arg2) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseUserId", new java.lang.String[]{"android.content.Context", "java.lang.String"}, "void");
    proxy.setFirebaseUserId(arg1, arg2);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setFirebaseUserId", new java.lang.String[]{"android.content.Context", "java.lang.String"}, "void");
  }

  /**
   * arg2 is the property name and arg3 is its value, matching the parameter order of
   * setUserProperty in IFirebaseService.
   */
  public void setUserProperty(android.content.Context arg1, java.lang.String arg2, java.lang.String arg3) {
    this.proxy.moduleApiMonitor.onProxyApiEnter("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setUserProperty", new java.lang.String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
    proxy.setUserProperty(arg1, arg2, arg3);
    this.proxy.moduleApiMonitor.onProxyApiExit("adattribution:impl:firebase", "com.bytedance.ttgame.module.firebase.api.IFirebaseService", "com.bytedance.ttgame.module.firebase.FirebaseService", "setUserProperty", new java.lang.String[]{"android.content.Context", "java.lang.String", "java.lang.String"}, "void");
  }

}
