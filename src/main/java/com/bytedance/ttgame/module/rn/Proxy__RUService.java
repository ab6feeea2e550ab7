/*
 * Wraps a single RUService behind the IRUService interface so that every interface call is
 * bracketed by two monitoring hooks on that service's moduleApiMonitor. Each method first reports
 * entry, then forwards its arguments unchanged to the delegate, then reports exit and returns the
 * delegate's result. Both hooks get the same description of the call: the module key
 * "rn:impl:DEFAULT", the interface name, the implementing class name, the method name, the
 * parameter type names in declaration order, and the return type name. No argument values or
 * results are passed to the hooks. The only state is the wrapped delegate, which every method
 * shares.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;

import com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRUService;
import com.bytedance.ttgame.module.rn.api.IRUUploadListener;
import com.bytedance.ttgame.module.rn.api.ISaveImageListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Callers that hold this object as an IRUService get monitored calls. The delegate's behaviour is
 * unchanged, because no argument or result is altered, filtered or cached on the way through.
 */
public class Proxy__RUService  implements IRUService {
  /**
   * Created eagerly when the wrapper is constructed, so each wrapper owns its own RUService and
   * never shares one with another wrapper. The field is never reassigned, so the delegate stays
   * fixed for the wrapper's lifetime.
   */
  private RUService proxy = new RUService();

  /**
   * Hands out the raw delegate, typed as IRUService. Calls made through the returned object go
   * straight to RUService and skip both monitoring hooks.
   */
  public IRUService getProxy() {
    return proxy;
  }

  @Override
  public void authDouYinScope(Activity activity,String[] scope,LinkDouYinAuthCallback callback) {
    // The monitor is read from the delegate on each call, not stored here, so the hooks go to
    // whatever monitor RUService holds at that moment. If that field is null, this line throws
    // before the delegate runs.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    // Forwarding happens strictly between the two hooks. If the delegate throws, the exception
    // leaves this method before the exit hook on the next line runs, so the monitor sees an entry
    // with no matching exit.
    proxy.authDouYinScope(activity,scope,callback);
    // The exit arguments repeat the entry arguments exactly, so a monitor can pair the two calls
    // by their content. A new String[] is built for each hook call rather than shared.
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
  }
  @Override
  public String bundlePrePath() {
    // Methods without parameters pass an empty String[] rather than null, so the hook always
    // receives an array. Its length is zero.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[]{}, "java.lang.String");
    // The result goes into a local so the exit hook can run after the delegate returns but before
    // the value goes back to the caller. Returning the call directly would leave no place for the
    // exit report.
    String output = proxy.bundlePrePath();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "bundlePrePath", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public boolean geckoResFileExist(Activity activity,String channel,String fileName) {
    // Three parameter names, listed in the same order as the signature, for example
    // "android.app.Activity" first, then two "java.lang.String" entries for the channel and the
    // file name.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "geckoResFileExist", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "boolean");
    // The primitive boolean is stored as is, with no boxing. Whatever the delegate decides about a
    // missing activity, channel or file is passed back unchanged.
    boolean output = proxy.geckoResFileExist(activity,channel,fileName);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "geckoResFileExist", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String"}, "boolean");
    return output;
  }
  @Override
  public String getAccessToken() {
    // Nothing here caches the token. Each call re-runs both hooks and asks the delegate again, so
    // repeated reads reflect any change inside RUService.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAccessToken", new String[]{}, "java.lang.String");
    String output = proxy.getAccessToken();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAccessToken", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getAppId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAppId", new String[]{}, "java.lang.String");
    String output = proxy.getAppId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getAppId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getChannelOp() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[]{}, "java.lang.String");
    // Returned exactly as the delegate produced it, null included. This wrapper adds no default
    // value.
    String output = proxy.getChannelOp();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getChannelOp", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public HashMap getCommonParams() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getCommonParams", new String[]{}, "java.util.HashMap");
    // The same map object the delegate returns reaches the caller. No copy is made here, so
    // changes the caller makes land in whatever map RUService handed out.
    HashMap output = proxy.getCommonParams();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getCommonParams", new String[]{}, "java.util.HashMap");
    return output;
  }
  @Override
  public String getDeviceId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getDeviceId", new String[]{}, "java.lang.String");
    String output = proxy.getDeviceId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getDeviceId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getGameId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGameId", new String[]{}, "java.lang.String");
    String output = proxy.getGameId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGameId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getGeckoResChannelVersion(Activity activity,String channel) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResChannelVersion", new String[]{"android.app.Activity", "java.lang.String"}, "java.lang.String");
    String output = proxy.getGeckoResChannelVersion(activity,channel);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResChannelVersion", new String[]{"android.app.Activity", "java.lang.String"}, "java.lang.String");
    return output;
  }
  @Override
  public String getGeckoResPath() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResPath", new String[]{}, "java.lang.String");
    String output = proxy.getGeckoResPath();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGeckoResPath", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getGumihoVersion() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGumihoVersion", new String[]{}, "java.lang.String");
    String output = proxy.getGumihoVersion();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getGumihoVersion", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getHostGsdkOpenId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostGsdkOpenId", new String[]{}, "java.lang.String");
    String output = proxy.getHostGsdkOpenId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostGsdkOpenId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getHostRoleId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostRoleId", new String[]{}, "java.lang.String");
    String output = proxy.getHostRoleId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getHostRoleId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public Map getKvConfig() {
    // Reported as "java.util.Map", the declared raw interface type, whatever concrete map the
    // delegate returns.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getKvConfig", new String[]{}, "java.util.Map");
    Map output = proxy.getKvConfig();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getKvConfig", new String[]{}, "java.util.Map");
    return output;
  }
  @Override
  public String getRoleId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleId", new String[]{}, "java.lang.String");
    String output = proxy.getRoleId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getRoleName() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleName", new String[]{}, "java.lang.String");
    String output = proxy.getRoleName();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getRoleName", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getSdkVersion() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSdkVersion", new String[]{}, "java.lang.String");
    String output = proxy.getSdkVersion();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSdkVersion", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getSecretUid() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSecretUid", new String[]{}, "java.lang.String");
    String output = proxy.getSecretUid();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getSecretUid", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public String getServerId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerId", new String[]{}, "java.lang.String");
    String output = proxy.getServerId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public int getServerRegion() {
    // Primitive return types are named by their keyword, so the string here is "int" and not a
    // wrapper class name.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerRegion", new String[]{}, "int");
    int output = proxy.getServerRegion();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getServerRegion", new String[]{}, "int");
    return output;
  }
  @Override
  public String getUniqueId() {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getUniqueId", new String[]{}, "java.lang.String");
    String output = proxy.getUniqueId();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "getUniqueId", new String[]{}, "java.lang.String");
    return output;
  }
  @Override
  public void loadGeckoResChannel(Activity activity,String channel,String version,IGumihoGeckoResListener listener) {
    // The exit hook fires when the delegate method returns, not when the listener is called. If
    // the delegate reports through the listener later, that report falls outside the entry and
    // exit pair.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "loadGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
    proxy.loadGeckoResChannel(activity,channel,version,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "loadGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
  }
  @Override
  public void monitorEvent(String event,JSONObject params,JSONObject categories,JSONObject metrics) {
    // The three JSONObject arguments are passed by reference without being read or cloned here.
    // Any change the delegate makes to them is visible to the caller afterwards.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    proxy.monitorEvent(event,params,categories,metrics);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
  }
  @Override
  public void pickMedia(Activity activity,String mediaType,boolean needCompress,int spanCount,boolean isGif,int maxSelectCount,String selectedMediaJson,int maxDuration,String maxDurationHint,OnMediaSelectorCallbackListener listener) {
    // Ten type names for ten parameters, in declaration order. Positions 2 and 4 are "boolean",
    // and positions 3, 5 and 7 (counting from zero) are "int". Changing the signature means
    // editing both arrays in this method to keep them aligned.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "pickMedia", new String[]{"android.app.Activity", "java.lang.String", "boolean", "int", "boolean", "int", "java.lang.String", "int", "java.lang.String", "com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener"}, "void");
    // The counts and limits (spanCount, maxSelectCount, maxDuration) are forwarded without range
    // checks. Zero or negative values reach the delegate as given.
    proxy.pickMedia(activity,mediaType,needCompress,spanCount,isGif,maxSelectCount,selectedMediaJson,maxDuration,maxDurationHint,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "pickMedia", new String[]{"android.app.Activity", "java.lang.String", "boolean", "int", "boolean", "int", "java.lang.String", "int", "java.lang.String", "com.bytedance.ttgame.module.rn.api.OnMediaSelectorCallbackListener"}, "void");
  }
  @Override
  public void previewMedia(Activity activity,int position,String selectedMediaJson) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "previewMedia", new String[]{"android.app.Activity", "int", "java.lang.String"}, "void");
    // The position index is not checked against the selected media JSON here. Any value, negative
    // included, goes straight to the delegate.
    proxy.previewMedia(activity,position,selectedMediaJson);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "previewMedia", new String[]{"android.app.Activity", "int", "java.lang.String"}, "void");
  }
  @Override
  public void queryDouYinLinkInfo(LinkDouYinAuthCallback callback) {
    // The callback is the only argument, so the array holds a single fully qualified interface
    // name.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    proxy.queryDouYinLinkInfo(callback);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
  }
  @Override
  public void releaseGeckoResAlChannels() {
    // The method name string is copied character for character from the Java method name, so a
    // monitor keyed on it must use this spelling.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResAlChannels", new String[]{}, "void");
    proxy.releaseGeckoResAlChannels();
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResAlChannels", new String[]{}, "void");
  }
  @Override
  public void releaseGeckoResChannel(Activity activity,String channel,IGumihoGeckoResListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
    proxy.releaseGeckoResChannel(activity,channel,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "releaseGeckoResChannel", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IGumihoGeckoResListener"}, "void");
  }
  @Override
  public void request(String url,String method,Map queryParam,Map bodyParam,int timeoutMS,IRURequestListener listener) {
    // This overload has six parameters, so its arrays have six entries, with "int" fifth for the
    // timeout. The two request overloads share the method name, so this list is the only thing in
    // the hook arguments that tells them apart.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
    proxy.request(url,method,queryParam,bodyParam,timeoutMS,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
  }
  @Override
  public void request(String url,String method,Map queryParam,Map rnInfoWrapper,String body,int timeoutMS,IRURequestListener listener) {
    // This overload has seven entries: the fifth is "java.lang.String" for the body, and "int"
    // moves to sixth. A monitor comparing arrays can tell this call from the six-parameter request
    // above.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
    // The second map is forwarded in the slot where the other overload passes its body map. The
    // string body is passed separately, and the wrapper does not merge the two.
    proxy.request(url,method,queryParam,rnInfoWrapper,body,timeoutMS,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "request", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.IRURequestListener"}, "void");
  }
  @Override
  public void saveImageToAlbum(Activity activity,String base64Str,ISaveImageListener saveImageListener) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "saveImageToAlbum", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener"}, "void");
    // The image string is forwarded without being decoded or checked here. Any decoding and
    // failure reporting happen in the delegate or through the listener.
    proxy.saveImageToAlbum(activity,base64Str,saveImageListener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "saveImageToAlbum", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.ISaveImageListener"}, "void");
  }
  @Override
  public void shareDouYinContent(Activity activity,HashMap mapData,ShareDouYinCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
    // The raw HashMap is passed by reference, so the delegate sees the caller's map itself.
    proxy.shareDouYinContent(activity,mapData,callback);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
  }
  @Override
  public void showDouYinCard(Activity activity,HashMap cardInfo,ShowDouyinCardCallback callback) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
    // Exit is reported once the delegate returns. Showing the card and calling back may finish
    // later, outside the monitored span.
    proxy.showDouYinCard(activity,cardInfo,callback);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
  }
  @Override
  public void uploadImages(String domain,String[] filePaths,String topAccessKey,String topSecretKey,String topSessionToken,String spaceName,String taskId,IRUUploadListener listener) {
    // "java.lang.String[]" marks the array parameter. The hooks receive only these type names,
    // never the argument values, so the path list and the key and token strings are not handed to
    // the monitor by this wrapper.
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadImages", new String[]{"java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
    // Every argument, including the empty-or-null cases for the path array, is forwarded
    // unchanged. Checking that the array is non-empty is left to the delegate.
    proxy.uploadImages(domain,filePaths,topAccessKey,topSecretKey,topSessionToken,spaceName,taskId,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadImages", new String[]{"java.lang.String", "java.lang.String[]", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
  }
  @Override
  public void uploadVideo(String domain,String videoPath,String topAccessKey,String topSecretKey,String topSessionToken,String spaceName,String taskId,IRUUploadListener listener) {
    proxy.moduleApiMonitor.onProxyApiEnter("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadVideo", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
    // Same layout as uploadImages except that the second parameter is a single path, so its type
    // name is plain "java.lang.String". The eight entries still match the eight parameters one for
    // one.
    proxy.uploadVideo(domain,videoPath,topAccessKey,topSecretKey,topSessionToken,spaceName,taskId,listener);
    proxy.moduleApiMonitor.onProxyApiExit("rn:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRUService", "com.bytedance.ttgame.module.rn.RUService", "uploadVideo", new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IRUUploadListener"}, "void");
  }
}
