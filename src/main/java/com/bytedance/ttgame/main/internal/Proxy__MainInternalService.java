/*
 * Wraps one MainInternalService and exposes it through IMainInternalService, so that each
 * overridden call is bracketed by two reports to that object's moduleApiMonitor. Every forwarding
 * method does the same three steps in order: it calls onProxyApiEnter, then calls the same-named
 * method on the wrapped object with the arguments unchanged, then calls onProxyApiExit, and
 * finally returns the delegate's result. Both reports carry the same descriptor: the module key
 * "main:impl:DEFAULT", the interface and implementation class names, the method name, the
 * parameter type names and the return type name. The monitor is read from the wrapped object, so
 * the wrapper and its delegate share it. getProxy hands out the delegate for callers who want to
 * skip the reports.
 */
package com.bytedance.ttgame.main.internal;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebViewClient;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Adding a method to IMainInternalService means adding a forwarder here with the same enter,
 * delegate, exit shape and a descriptor that matches its real signature, or the monitor will
 * receive misleading names.
 */
public class Proxy__MainInternalService implements IMainInternalService {

   /**
    * Built once, when the wrapper is constructed, and never reassigned. Each wrapper therefore
    * owns exactly one delegate, and all reports go to that delegate's moduleApiMonitor field,
    * which must be set by the time the first call arrives.
    */
   private MainInternalService proxy = new MainInternalService();

   /**
    * 获取原始对象。
    * Get the original object.
    */
   public IMainInternalService getProxy() {
       // Returns the wrapped instance itself, not this wrapper. Calls made on the returned object
       // reach MainInternalService directly and produce no onProxyApiEnter or onProxyApiExit
       // reports.
       return proxy;
   }

   /**
    * 日志打点上报
    * @param level 日志等级
    * @param tag 日志标志
    * @param msg 日志内容
    */
   @Override
   public void alog(LogLevel level, String tag, String msg) {
       // The first parameter type is written as a binary name, with "$" between
       // IMainInternalService and its nested LogLevel type rather than a dot, so the descriptor
       // matches the form Class.getName gives for nested types.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "alog", new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel","java.lang.String","java.lang.String"}, "void");
       // Level, tag and message go through as given. The wrapper checks none of them for null, so
       // any handling of null values is left to the delegate.
       proxy.alog(level,tag,msg);
       // The exit report runs only after the delegate returns normally. If alog throws, the
       // exception propagates to the caller and this line is skipped, so the monitor sees an enter
       // with no matching exit.
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "alog", new String[]{"com.bytedance.ttgame.main.internal.IMainInternalService$LogLevel","java.lang.String","java.lang.String"}, "void");
   }

   /**
    * Unlike the other forwarders, this method has no Javadoc, but it follows the same three-step
    * shape.
    */
   @Override
   public void appLogUpdateCustomHeaders() {
       // With no parameters, the descriptor passes an empty String[] rather than null, and "void"
       // stands in as the return type name.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", new String[]{}, "void");
       proxy.appLogUpdateCustomHeaders();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "appLogUpdateCustomHeaders", new String[]{}, "void");
   }

   /**
    * 根据Application的语言设置Context的语言
    * Set the language of context based on the language of application
    * @param context
    * @return Context
    */
   @Override
   public Context changeContextLocale(Context context) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", new String[]{"android.content.Context"}, "android.content.Context");
       // The result is kept in a local so that the exit report can be sent between the delegate
       // call and the return. The Context the delegate produced reaches the caller unchanged.
       Context result =proxy.changeContextLocale(context);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "changeContextLocale", new String[]{"android.content.Context"}, "android.content.Context");
       return result;
   }

   /**
    * 申请权限结果回调
    * @param activity 当前activity
    * @param requestCode 上次申请权限时的requestCode
    * @param permissions 当前申请权限
    * @param grantResults 当前申请权限结果
    */
   @Override
   public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
       // Array parameters are described with "[]" suffixes, such as "java.lang.String[]" and
       // "int[]", and primitives by their keyword, such as "int". This differs from the "[L...;"
       // form Class.getName gives for arrays.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", new String[]{"android.app.Activity","int","java.lang.String[]","int[]"}, "void");
       // Java passes the permissions and grantResults arrays by reference, so the delegate works
       // on the caller's own arrays, and any change it makes to them is visible to the caller.
       proxy.dispatchPermissionResult(activity,requestCode,permissions,grantResults);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "dispatchPermissionResult", new String[]{"android.app.Activity","int","java.lang.String[]","int[]"}, "void");
   }

   /**
    * 获取agentWeb相关通用配置
    * @return IAgentWebSettings 默认的配置
    */
   @Override
   public IAgentWebSettings generateWebSettings() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", new String[]{}, "com.just.agentweb.IAgentWebSettings");
       // The return type name is the full class name of the agentweb settings interface. The
       // settings object comes back from the delegate as is.
       IAgentWebSettings result =proxy.generateWebSettings();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "generateWebSettings", new String[]{}, "com.just.agentweb.IAgentWebSettings");
       return result;
   }

   /**
    * 获取用户所在地区时是否需要获取地区对应的id
    */
   @Override
   public boolean geoNameIdWhiteList() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", new String[]{}, "boolean");
       // A primitive boolean result is held in a local, which lets the exit report run before the
       // value is returned. A false from the delegate comes back as false.
       boolean result =proxy.geoNameIdWhiteList();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "geoNameIdWhiteList", new String[]{}, "boolean");
       return result;
   }

   /**
    * 获取Application的Context
    * @return 返回Application的Context
    */
   @Override
   public Context getAppContext() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", new String[]{}, "android.content.Context");
       // The application Context comes straight from the delegate, and the wrapper adds no
       // caching. Each call therefore reaches MainInternalService and produces a fresh pair of
       // reports.
       Context result =proxy.getAppContext();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getAppContext", new String[]{}, "android.content.Context");
       return result;
   }

   /**
    * 获取CDeviceId
    * @param context 当前的Context
    * @return CDeviceId
    */
   @Override
   public String getCDid(Context context) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCDid", new String[]{"android.content.Context"}, "java.lang.String");
       // The caller's Context is forwarded untouched. Whatever string the delegate returns,
       // including null, goes back to the caller.
       String result =proxy.getCDid(context);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCDid", new String[]{"android.content.Context"}, "java.lang.String");
       return result;
   }

   /**
    * 获取当前配置
    * @return 当前配置
    */
   @Override
   public Map getChannelConfig() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", new String[]{}, "java.util.Map");
       // The descriptor names the raw type "java.util.Map" because the signature has no type
       // arguments. A generic signature would still be recorded by its erased name.
       Map result =proxy.getChannelConfig();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getChannelConfig", new String[]{}, "java.util.Map");
       return result;
   }

   /**
    * app当前语言
    */
   @Override
   public String getCurrentLanguage() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", new String[]{}, "java.lang.String");
       // The language string is relayed with no conversion. Any normalisation or fallback belongs
       // to the delegate.
       String result =proxy.getCurrentLanguage();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentLanguage", new String[]{}, "java.lang.String");
       return result;
   }

   /**
    * 获取当前的netType
    * @return 当前的netType
    */
   @Override
   public int getCurrentNetState(Context context) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
       // The int network-state value from the delegate is returned unchanged. Its meaning is
       // defined by the delegate, not by this wrapper.
       int result =proxy.getCurrentNetState(context);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
       return result;
   }

   /**
    * 获取用户设备id
    * @return DeviceId
    */
   @Override
   public String getDeviceId() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", new String[]{}, "java.lang.String");
       // Only the delegate reports the device id. The wrapper stores nothing between calls, so two
       // successive calls can return different values if the delegate's state changes.
       String result =proxy.getDeviceId();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDeviceId", new String[]{}, "java.lang.String");
       return result;
   }

   /**
    * 获取當前的sdk下载渠道
    * @return 渠道
    */
   @Override
   public String getDownloadSource() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDownloadSource", new String[]{}, "java.lang.String");
       // The download source string is relayed from the delegate as is.
       String result =proxy.getDownloadSource();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getDownloadSource", new String[]{}, "java.lang.String");
       return result;
   }

   /**
    * 获取当前的服务器环境
    * @return env
    */
   @Override
   public String getEnv() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", new String[]{}, "java.lang.String");
       // The environment string is relayed from the delegate as is.
       String result =proxy.getEnv();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getEnv", new String[]{}, "java.lang.String");
       return result;
   }

   /**
    * 获取executor
    * @param priority 异步任务的优先级
    */
   @Override
   public ExecutorService getExecutor(int priority) {
       // Only the type name "int" appears in the descriptor, never the priority value. The monitor
       // can count getExecutor calls but cannot tell which priority was asked for.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
       // The priority reaches the delegate unchanged. The wrapper performs no range check, so any
       // int, including zero or a negative number, is passed on.
       ExecutorService result =proxy.getExecutor(priority);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getExecutor", new String[]{"int"}, "java.util.concurrent.ExecutorService");
       return result;
   }

   /**
    * 获取install id
    * @return install id
    */
   @Override
   public String getInstallId() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", new String[]{}, "java.lang.String");
       // The install id is relayed from the delegate as is.
       String result =proxy.getInstallId();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getInstallId", new String[]{}, "java.lang.String");
       return result;
   }

   /**
    * 获取渠道号
    * @param context 当前的Context
    * @return 渠道号
    */
   @Override
   public String getPangoLinkChannel(Context context) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
       // Forwards the caller's Context and returns the channel string from the delegate.
       String result =proxy.getPangoLinkChannel(context);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPangoLinkChannel", new String[]{"android.content.Context"}, "java.lang.String");
       return result;
   }

   /**
    * 获取当前产品deviceId
    * @return 当前产品deviceId
    */
   @Override
   public String getPlayerDeviceId() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPlayerDeviceId", new String[]{}, "java.lang.String");
       // Reads back whatever the delegate holds. When it is called together with
       // setPlayerDeviceId, each call produces its own enter and exit pair, so a set followed by a
       // get appears to the monitor as two separate calls.
       String result =proxy.getPlayerDeviceId();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getPlayerDeviceId", new String[]{}, "java.lang.String");
       return result;
   }

   /**
    * 获取ScheduledExecutor
    */
   @Override
   public ScheduledExecutorService getScheduledExecutor() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", new String[]{}, "java.util.concurrent.ScheduledExecutorService");
       // The returned scheduler comes from the delegate. This wrapper creates no executor of its
       // own and never shuts one down.
       ScheduledExecutorService result =proxy.getScheduledExecutor();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getScheduledExecutor", new String[]{}, "java.util.concurrent.ScheduledExecutorService");
       return result;
   }

   /**
    * 获取sdk的配置类
    * @return sdk的配置类。
    */
   @Override
   public SdkConfig getSdkConfig() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
       // Returns the delegate's SdkConfig object directly.
       SdkConfig result =proxy.getSdkConfig();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getSdkConfig", new String[]{}, "com.bytedance.ttgame.core.SdkConfig");
       return result;
   }

   /**
    * 获取url
    * @param urlName 具体的url的key
    * @return url value
    */
   @Override
   public String getUrl(String urlName) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getUrl", new String[]{"java.lang.String"}, "java.lang.String");
       // The key is forwarded verbatim, so a null or unknown urlName reaches the delegate, and its
       // answer, which may be null, is returned unchanged.
       String result =proxy.getUrl(urlName);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "getUrl", new String[]{"java.lang.String"}, "java.lang.String");
       return result;
   }

   /**
    * 判断现在是否为debug模式
    * @return 是否是debug
    */
   @Override
   public boolean isDebug() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", new String[]{}, "boolean");
       // Reads the flag from the delegate. It pairs with setDebug further down, which writes
       // through the same wrapped instance.
       boolean result =proxy.isDebug();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isDebug", new String[]{}, "boolean");
       return result;
   }

   /**
    * 判断设备是否为模拟器
    * @param callback
    */
   @Override
   public void isEmulator(ICallback callback) {
       // The callback parameter is described by its full interface name, and the return type is
       // "void", since the answer is delivered through the callback.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
       proxy.isEmulator(callback);
       // This exit marks the return of isEmulator itself. Nothing here ties it to the moment the
       // callback is invoked, so the callback may run before or after this report.
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "isEmulator", new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
   }

   /**
    * @param eventName
    * @param data
    */
   @Override
   public void monitorCommonLog(String eventName, JSONObject data) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
       // The event name and JSON payload go through untouched. The same JSONObject instance the
       // caller built is handed to the delegate.
       proxy.monitorCommonLog(eventName,data);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorCommonLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
   }

   /**
    * @param eventName
    * @param commonParams
    * @param category
    * @param metric
    */
   @Override
   public void monitorEvent(String eventName, JSONObject commonParams, JSONObject category, JSONObject metric) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"}, "void");
       // All three JSON objects are passed in the same order they were received: commonParams,
       // then category, then metric. Swapping them here would feed the delegate the wrong groups.
       proxy.monitorEvent(eventName,commonParams,category,metric);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "monitorEvent", new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"}, "void");
   }

   /**
    * Ssl WebViewClient
    * @return WebViewClient
    */
   @Override
   public WebViewClient newSslWebViewClient() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", new String[]{}, "com.just.agentweb.WebViewClient");
       // The newly created WebViewClient comes from the delegate and is returned as is.
       WebViewClient result =proxy.newSslWebViewClient();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newSslWebViewClient", new String[]{}, "com.just.agentweb.WebViewClient");
       return result;
   }

   /**
    * create DebugTree
    * @return DebugTree
    */
   @Override
   public Timber.DebugTree newThreadAwareDebugTree() {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", new String[]{}, "timber.log.Timber$DebugTree");
       // The return type is written as "timber.log.Timber$DebugTree", the binary name of the
       // nested DebugTree class, in line with the LogLevel entry in alog.
       Timber.DebugTree result =proxy.newThreadAwareDebugTree();
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "newThreadAwareDebugTree", new String[]{}, "timber.log.Timber$DebugTree");
       return result;
   }

   /**
    * 请求权限
    * @param activity 当前activity
    * @param permissions 需要申请的权限
    * @param reqListener 申请权限的回调
    */
   @Override
   public void requestPermission(Activity activity, String[] permissions,
            IPermissionReqListener reqListener) {
       // The descriptor lists three parameter types: the Activity, a String[] for the permissions
       // and the full listener interface name.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", new String[]{"android.app.Activity","java.lang.String[]","com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
       // The listener object is handed to the delegate as given. The wrapper neither wraps it nor
       // reports when it fires.
       proxy.requestPermission(activity,permissions,reqListener);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "requestPermission", new String[]{"android.app.Activity","java.lang.String[]","com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
   }

   /**
    * 提交statistics数据
    * @param eventKey 上报的eventKey
    * @param params 上报的参数
    */
   @Override
   public void sendItfStatistics(String eventKey, Map params) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", new String[]{"java.lang.String","java.util.Map"}, "void");
       // The raw Map of parameters is forwarded by reference. Entries the caller adds after this
       // call returns are not isolated from the delegate.
       proxy.sendItfStatistics(eventKey,params);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendItfStatistics", new String[]{"java.lang.String","java.util.Map"}, "void");
   }

   /**
    * 打点
    * @param eventName 打点名字
    * @param data data point
    */
   @Override
   public void sendLog(String eventName, JSONObject data) {
       // The monitor tells this overload apart from the next one only by its parameter list, which
       // here is {"java.lang.String","org.json.JSONObject"}.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
       proxy.sendLog(eventName,data);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"java.lang.String","org.json.JSONObject"}, "void");
   }

   /**
    * 打点
    * @param realtime 是否优先实时上报
    * @param eventName 打点名字
    * @param data data point
    */
   @Override
   public void sendLog(boolean realtime, String eventName, JSONObject data) {
       // This second sendLog has the same method name in its descriptor but a leading "boolean",
       // so its list is {"boolean","java.lang.String","org.json.JSONObject"} and it can be counted
       // separately from the two-argument form.
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"boolean","java.lang.String","org.json.JSONObject"}, "void");
       proxy.sendLog(realtime,eventName,data);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "sendLog", new String[]{"boolean","java.lang.String","org.json.JSONObject"}, "void");
   }

   /**
    * 设置是否Debug
    * @param debug 是否Debug
    */
   @Override
   public void setDebug(boolean debug) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", new String[]{"boolean"}, "void");
       // The flag is forwarded to the delegate. Since isDebug reads from the same instance, a
       // later isDebug call on this wrapper goes to the object that received the new value.
       proxy.setDebug(debug);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setDebug", new String[]{"boolean"}, "void");
   }

   /**
    * 设置当前产品deviceId
    * @param playerDeviceId 当前产品deviceId
    */
   @Override
   public void setPlayerDeviceId(String playerDeviceId) {
       proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setPlayerDeviceId", new String[]{"java.lang.String"}, "void");
       // The id string is forwarded unchanged, including null. Reading it back goes through
       // getPlayerDeviceId above.
       proxy.setPlayerDeviceId(playerDeviceId);
       proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.internal.IMainInternalService", "com.bytedance.ttgame.main.internal.MainInternalService", "setPlayerDeviceId", new String[]{"java.lang.String"}, "void");
   }
}
