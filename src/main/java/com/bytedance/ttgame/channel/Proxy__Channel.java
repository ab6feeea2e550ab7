package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback;
import com.bytedance.ttgame.rocketapi.IRocketApi;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Forwards every IRocketApi call to one Channel and reports the call to its moduleApiMonitor
 * before and after.
 */
public class Proxy__Channel implements IRocketApi {

    /**
     * These three strings are passed unchanged to every monitor call, both on enter and on exit.
     */
    private static final String MODULE = "channel:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.rocketapi.IRocketApi";
    private static final String IMPL = "com.bytedance.ttgame.channel.Channel";

    /**
     * A single Channel is created per proxy, and every call below goes to it.
     */
    private Channel proxy = new Channel();

    /**
     * Calls made through the returned Channel skip the monitor, since it is not this proxy.
     */
    public IRocketApi getProxy() {
        return proxy;
    }

    /**
     * Each method reports enter, calls the Channel, then reports exit; exit is reported only when
     * the call returns normally.
     */
    @Override
    public String getAppId(Context context) {
        // The parameter type list and the return type name must match the method's signature and
        // be the same in both monitor calls.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getAppId", new String[]{"android.content.Context"}, "java.lang.String");
        String ret = proxy.getAppId(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getAppId", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    @Override
    public String getInstallID(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        String ret = proxy.getInstallID(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getInstallID", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    @Override
    public String getChannel(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getChannel", new String[]{"android.content.Context"}, "java.lang.String");
        String ret = proxy.getChannel(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getChannel", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    @Override
    public String getChannelOp(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        String ret = proxy.getChannelOp(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    @Override
    public String getPayChannelOp(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getPayChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        String ret = proxy.getPayChannelOp(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getPayChannelOp", new String[]{"android.content.Context"}, "java.lang.String");
        return ret;
    }

    /**
     * No parameters, so an empty type list is passed.
     */
    @Override
    public String getGSDKVersion() {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getGSDKVersion", new String[]{}, "java.lang.String");
        String ret = proxy.getGSDKVersion();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getGSDKVersion", new String[]{}, "java.lang.String");
        return ret;
    }

    /**
     * componentName goes to the Channel as given, null included.
     */
    @Override
    public String getComponentVersion(String componentName) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getComponentVersion", new String[]{"java.lang.String"}, "java.lang.String");
        String ret = proxy.getComponentVersion(componentName);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getComponentVersion", new String[]{"java.lang.String"}, "java.lang.String");
        return ret;
    }

    /**
     * Generics are not part of the reported names: "java.util.Map" stands for Map<String, Object>.
     */
    @Override
    public void setSDKConfig(Map<String, Object> config) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "setSDKConfig", new String[]{"java.util.Map"}, "void");
        proxy.setSDKConfig(config);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "setSDKConfig", new String[]{"java.util.Map"}, "void");
    }

    @Override
    public void setGameInfo(Context context, JSONObject gameInfo) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
        proxy.setGameInfo(context, gameInfo);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "setGameInfo", new String[]{"android.content.Context", "org.json.JSONObject"}, "void");
    }

    /**
     * Every Activity, Context and Intent argument is passed through without checks.
     */
    @Override
    public void initOnHomeActivity(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
        proxy.initOnHomeActivity(activity);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "initOnHomeActivity", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void handleIntent(Intent intent) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "handleIntent", new String[]{"android.content.Intent"}, "void");
        proxy.handleIntent(intent);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "handleIntent", new String[]{"android.content.Intent"}, "void");
    }

    @Override
    public void onLaunchEvent(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
        proxy.onLaunchEvent(activity);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "onLaunchEvent", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        proxy.setDeepLinkUrlCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "setDeepLinkUrlCallback", new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
    }

    /**
     * The monitor is told only the method name and types, never the event name or params.
     */
    @Override
    public void onEvent(String eventName, JSONObject params) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        proxy.onEvent(eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "onEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject params) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        proxy.requestTrackSDKEvent(eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * The argument order here is event, metric, category, extraValue.
     */
    @Override
    public void monitorEvent(String event, JSONObject metric, JSONObject category, JSONObject extraValue) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.monitorEvent(event, metric, category, extraValue);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "monitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    /**
     * The order differs from monitorEvent: category comes before metric.
     */
    @Override
    public void sdkMonitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
        proxy.sdkMonitorEvent(event, category, metric, extra);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "sdkMonitorEvent", new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"}, "void");
    }

    /**
     * Primitive parameters are reported by their Java keywords ("long", "int", "boolean").
     */
    @Override
    public void uploadLog(long startTime, long endTime, String scene, IGLogUploadCallback callback) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
        proxy.uploadLog(startTime, endTime, scene, callback);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "uploadLog", new String[]{"long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"}, "void");
    }

    /**
     * Array types are named with a trailing "[]", as in "java.lang.String[]".
     */
    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener listener) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
        proxy.requestPermission(activity, permissions, listener);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "requestPermission", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"}, "void");
    }

    /**
     * A result is passed on whatever its request code; any filtering happens in the Channel.
     */
    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
        proxy.dispatchPermissionResult(activity, requestCode, permissions, grantResults);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "dispatchPermissionResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");
    }

    /**
     * As with setSDKConfig, the reported return type is the raw "java.util.Map".
     */
    @Override
    public Map<Integer, Boolean> getAllPermissionsStates(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getAllPermissionsStates", new String[]{"android.content.Context"}, "java.util.Map");
        Map<Integer, Boolean> ret = proxy.getAllPermissionsStates(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getAllPermissionsStates", new String[]{"android.content.Context"}, "java.util.Map");
        return ret;
    }

    @Override
    public void changePermissionState(Context context, int permission, boolean newState) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "changePermissionState", new String[]{"android.content.Context", "int", "boolean"}, "void");
        proxy.changePermissionState(context, permission, newState);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "changePermissionState", new String[]{"android.content.Context", "int", "boolean"}, "void");
    }

    @Override
    public int getCurrentNetState(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        int ret = proxy.getCurrentNetState(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        return ret;
    }

    /**
     * The int result is returned as the Channel gives it; its meaning is not read here.
     */
    @Override
    public int isAnomalous(Activity activity) {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "isAnomalous", new String[]{"android.app.Activity"}, "int");
        int ret = proxy.isAnomalous(activity);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "isAnomalous", new String[]{"android.app.Activity"}, "int");
        return ret;
    }

    /**
     * An empty type list with a "boolean" return type.
     */
    @Override
    public boolean isPCAndroidGameEnv() {
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "isPCAndroidGameEnv", new String[]{}, "boolean");
        boolean ret = proxy.isPCAndroidGameEnv();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "isPCAndroidGameEnv", new String[]{}, "boolean");
        return ret;
    }
}
