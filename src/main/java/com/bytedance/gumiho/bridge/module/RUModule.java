/*
 * Exposes a set of named bridge calls that script pages invoke over the tunnel given by the game
 * id, each replying through its bridge context with "code" (0 for success, -1 for failure) and
 * "message". Most calls fetch a service from the module manager and forward their arguments:
 * network requests, request signing, monitoring, event logging and page opening. Others work
 * directly with the current activity for the clipboard, view intents and shared preferences. The
 * only state kept is the tunnel name set at construction, and the current activity is looked up
 * again on every call. The network request call replies later from a listener, while most others
 * reply before returning.
 */
package com.bytedance.gumiho.bridge.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.gumiho.bridge.util.ActivityLifeCycleUtil;
import com.bytedance.gumiho.bridge.util.DataUtil;
import com.bytedance.gumiho.bridge.util.GPSDKUtil;
import com.bytedance.gumiho.bridge.util.RNPerformanceMonitorUtils;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.api.IRURequestListener;
import com.bytedance.ttgame.module.rn.api.IRUService;
import com.bytedance.ttgame.rn.utils.RnJsonUtils;

import gsdk.impl.rn.DEFAULT.JsonHelper;
import gsdk.impl.rn.DEFAULT.ShareHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridge module exposing the RU methods over a GBridge tunnel.
 */
public class RUModule implements BaseModule {
    private final static String TAG = "RUModule";
    /**
     * Set once from the constructor's game id and returned unchanged by getBridgeTunnel, so this
     * instance answers calls on that tunnel only.
     */
    private final String mTunnel;

    public RUModule(String gameId) {
        mTunnel = gameId;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }


    /**
     * Checks the url and method, decodes the optional params and headers JSON strings into string
     * maps, then hands everything to the request service; the reply is sent later from the
     * listener, so this method returns before the bridge context gets any result.
     */
    @GBridgeMethod(callName = "RURequest")
    public void request(
            @GBridgeParam("url") String url,
            @GBridgeParam("type") String type,
            @GBridgeParam("params") String params,
            @GBridgeParam("headers") String headers,
            @GBridgeParam("isJson") int isJson,
            @GBridgeParam GBridgeContext bridgeContext
    ) {

        Log.d(TAG, "RURequest url = " + url + ", method = " + type + ", params = " + params + ", headers = " + type + ", isJson = " + isJson);

        if (TextUtils.isEmpty(url)) {
            Map<String, Object> result = new HashMap<>();
            result.put("message", "url is empty");
            result.put("code", -1);
            bridgeContext.callBackResult(result);
            return;

        }

        // The comparison is case-sensitive: only lower-case "post" or "get" pass, so "GET" or
        // "Post" is rejected here with code -1 before any decoding happens.
        if (!("post".equals(type) || "get".equals(type))) {

            Map<String, Object> result = new HashMap<>();
            result.put("message", "method is not post nor get");
            result.put("code", -1);
            bridgeContext.callBackResult(result);
            return;
        }

        // An empty or missing params or headers string leaves its map null, and null is what the
        // service then receives for that argument.
        Map<String, String> paramsMap = null;

        if (!TextUtils.isEmpty(params)) {
            paramsMap = DataUtil.decodeFromJson(params);
        }

        Map<String, String> headersMap = null;

        if (!TextUtils.isEmpty(headers)) {
            headersMap = DataUtil.decodeFromJson(headers);
        }

        // Each listener outcome builds a fresh result map; onFail and onError produce the same
        // shape with code -1 and only a message, so the caller cannot tell them apart from the
        // result.
        ModuleManager.INSTANCE.getService(IGumihoService.class).request(url, type, paramsMap, headersMap, isJson, new IRURequestListener() {
            @Override
            public void onSuccess(String data, String header) {
                // On success the data and header strings are passed through exactly as the service
                // gave them, with code 0.
                Map<String, Object> result = new HashMap<>();
                result.put("data", data);
                result.put("header", header);
                result.put("code", 0);
                result.put("message", "success");
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onFail(String message) {
                Map<String, Object> result = new HashMap<>();
                result.put("message", message);
                result.put("code", -1);
                bridgeContext.callBackResult(result);
            }

            @Override
            public void onError(String message) {
                Map<String, Object> result = new HashMap<>();
                result.put("message", message);
                result.put("code", -1);
                bridgeContext.callBackResult(result);
            }
        });
    }


    /**
     * Reports success as soon as the page-opening call returns, not when the page loads; the
     * listener ignores every page event, so later failures or network errors never reach the
     * caller.
     */
    @GBridgeMethod(callName = "RUOpenUrl")
    public void ruOpenUrl(
            @GBridgeParam("url") String url,
            @GBridgeParam GBridgeContext gBridgeContext
    ) {

        SdkLog.v(TAG, "ruOpenUrl " + url);
        // The current activity is needed to host the page; when there is none, the call replies -1
        // without trying to open anything.
        Activity mActivity = ActivityLifeCycleUtil.getCurrentActivity();

        if (mActivity != null) {
            ModuleManager.INSTANCE.getService(IRNService.class).appOpenMarketUrl(mActivity, url
                    , "", null, new IRNPageListener() {

                        @Override
                        public void onPageCreated() {
                            //do nothing
                        }

                        @Override
                        public void onWindowCreated(String s) {

                        }

                        @Override
                        public void onClose(String s, String s1) {

                        }

                        @Override
                        public void onMessage(String s, String s1, HashMap<String, Object> hashMap, String s2) {

                        }

                        @Override
                        public void onNetworkError(GSDKError gsdkError) {
                            //do nothing

                        }

                        @Override
                        public void onFailed(String s) {
                            //do nothing
                        }
                    });

            Map<String, Object> result = new HashMap<>();
            result.put("message", "success");
            result.put("code", 0);
            gBridgeContext.callBackResult(result);

        } else {
            Map<String, Object> result = new HashMap<>();
            result.put("message", "current activity is null");
            result.put("code", -1);
            gBridgeContext.callBackResult(result);

        }

    }

    /**
     * Wraps the service's access token under data.access_token and passes it through as-is, null
     * included; the code is 0 on every path.
     */
    @GBridgeMethod(callName = "RUGetUserInfo")
    public void ruGetUserInfo(@GBridgeParam GBridgeContext gBridgeContext
    ) {
        String accessToken = ModuleManager.INSTANCE.getService(IRUService.class).getAccessToken();
        Map<String, Object> data = new HashMap<>();
        data.put("access_token", accessToken);
        Map<String, Object> result = new HashMap<>();
        result.put("message", "success");
        result.put("code", 0);
        result.put("data", data);
        gBridgeContext.callBackResult(result);

    }

    /**
     * Starts from the common parameter map of a new manager instance and adds server, role,
     * environment, host and device fields to it before returning it as data.
     */
    @GBridgeMethod(callName = "RUGetCommonParams")
    public void ruGetCommonParams(@GBridgeParam GBridgeContext context) {

        Map<String, Object> params;
        params = BRNManager.newInstance().getCommonParams();
        params.put("server_id", ModuleManager.INSTANCE.getService(IRUService.class).getServerId());
        params.put("role_id", ModuleManager.INSTANCE.getService(IRUService.class).getRoleId());
        params.put("env", ModuleManager.INSTANCE.getService(ICoreInternalService.class).getEnv());
        // hostLocation and serverRegion are both filled from the same region getter, so they
        // always hold equal values.
        params.put("hostLocation", ModuleManager.INSTANCE.getService(IRUService.class).getServerRegion());
        params.put("serverRegion", ModuleManager.INSTANCE.getService(IRUService.class).getServerRegion());
        params.put("hostUrl", BRNManager.newInstance().getGumihoHost());
        // Concatenating with "" turns values into strings, e.g. an SDK_INT of 33 becomes "33".
        params.put("os_version", "" + Build.VERSION.SDK_INT);
        params.put("device_model", "" + Build.MODEL);
        params.put("gumiho_version", "" + BRNManager.newInstance().getGumihoVersion());


        Map<String, Object> result = new HashMap<>();
        result.put("message", "success");
        result.put("code", 0);
        result.put("data", params);
        context.callBackResult(result);

    }

    /**
     * Parses the category, metric and extra JSON strings separately and forwards them with the
     * event name; success is reported regardless of what the parser returns for empty or malformed
     * input, since its results are not checked.
     */
    @GBridgeMethod(callName = "RUMonitorEvent")
    public void ruMonitorEvent(
            @GBridgeParam("eventName") String eventName,
            @GBridgeParam("category") String category,
            @GBridgeParam("metric") String metric,
            @GBridgeParam("extra") String extra,
            @GBridgeParam GBridgeContext gBridgeContext
    ) {


        JSONObject categoryObj = JsonHelper.parseObject(category);
        JSONObject metricObj = JsonHelper.parseObject(metric);
        JSONObject extraObj = JsonHelper.parseObject(extra);
        ModuleManager.INSTANCE.getService(IRUService.class).monitorEvent(eventName, categoryObj, metricObj, extraObj);

        Map<String, Object> result = new HashMap<>();
        result.put("message", "success");
        result.put("code", 0);
        gBridgeContext.callBackResult(result);

    }

    /**
     * Returns the JSON stored under KVString in the ReactKVConfig preferences, parsed as config,
     * together with bundlePrePath; unlike most calls, the reply is a JSONObject with no code or
     * message field.
     */
    @GBridgeMethod(callName = "RUGetKVConfig")
    public void ruGetKvConfig(@GBridgeParam GBridgeContext context) {

        HashMap<String, Object> configMap = new HashMap<>();

        // Any exception while reading or parsing, including one from a null current activity, is
        // swallowed and leaves config as the empty map created above.
        try {
            SharedPreferences sp = ActivityLifeCycleUtil.getCurrentActivity().getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
            String configStr = sp.getString("KVString", "");
            configMap = RnJsonUtils.parseJSONstr2Map(configStr);
        } catch (Exception e) {

        }
        HashMap<String, Object> result = new HashMap<>();
        result.put("config", configMap);

        // Joins the service's path prefix and an access key with the platform separator, e.g.
        // prefix "/data/x" and key "k" give "/data/x/k" on Android.
        String pkgName = ModuleManager.INSTANCE.getService(IRUService.class).bundlePrePath() + File.separator + GsdkGeckoConfig.getGeckoAdAccessKey();

        result.put("bundlePrePath", pkgName);
        Log.d(TAG, "bundlePrePath " + pkgName);

        JSONObject jb = new JSONObject(result);
        context.callBackResult(jb);
    }


    @GBridgeMethod(callName = "syncGecko")
    public void syncGecko(@GBridgeParam GBridgeContext context) {

        HashMap<String, Object> result = new HashMap<>();

        //nothing is synced here, success is always reported

        result.put("code", 0);
        result.put("message", "success");
        context.callBackResult(result);


    }

    /**
     * Answers whether any installed activity resolves a VIEW intent for the url, using the package
     * manager of the current activity's application; nothing is started here.
     */
    @GBridgeMethod(callName = "RULinkingCanOpenUrl")
    public void ruLinkingCanOpenUrl(
            @GBridgeParam("url") String url,
            @GBridgeParam GBridgeContext context
    ) {

        if (TextUtils.isEmpty(url)) {

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "url is empty");
            context.callBackResult(jb);
            return;

        }


        boolean canOpen = false;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName resolvedComponent = intent.resolveActivity(ActivityLifeCycleUtil.getCurrentActivity().getApplication().getPackageManager());
            // canOpen is false when nothing resolves; an exception instead gives code -1 with the
            // exception message and no canOpen field at all.
            canOpen = resolvedComponent != null;
            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", 0);
            BaseModule.add(jb, "canOpen", canOpen);
            BaseModule.add(jb, "message", "success");
            context.callBackResult(jb);

        } catch (Exception e) {

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", e.getMessage());
            context.callBackResult(jb);

        }

    }

    /**
     * Resolves and starts a VIEW intent for the url, replying success once startActivity returns
     * and -1 with the exception message if anything throws, such as no activity handling the link.
     */
    @GBridgeMethod(callName = "RULinkingOpenUrl")
    public void ruLinkingOpenUrl(
            @GBridgeParam("url") String url,
            @GBridgeParam GBridgeContext context) {


        if (TextUtils.isEmpty(url)) {
            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "url is empty");
            context.callBackResult(jb);
            return;
        }

        try {

            Activity currentActivity = ActivityLifeCycleUtil.getCurrentActivity();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme());
            String packageName = ActivityLifeCycleUtil.getCurrentActivity().getApplication().getPackageName();

            ComponentName resolvedComponent = intent.resolveActivity(ActivityLifeCycleUtil.getCurrentActivity().getApplication().getPackageManager());
            // An unresolved link yields an empty name, which never equals the app's own package,
            // so it also gets the new-task flag below.
            String resolveName = (resolvedComponent != null) ? resolvedComponent.getPackageName() : "";

            // links handled outside this app need a new task
            if (currentActivity == null || !packageName.equals(resolveName)) {

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }

            // Starting from the activity keeps targets inside this app in the current task; the
            // application context is used on the other path.
            if (currentActivity != null) {

                currentActivity.startActivity(intent);

            } else {
                ActivityLifeCycleUtil.getCurrentActivity().getApplication().startActivity(intent);
            }

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", 0);
            BaseModule.add(jb, "message", "success");
            context.callBackResult(jb);

        } catch (Exception e) {

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", e.getMessage());
            context.callBackResult(jb);

        }

    }


    @GBridgeMethod(callName = "RUGetModulePath")
    public void ruGetModulePath(
            @GBridgeParam("module") String module,
            @GBridgeParam GBridgeContext context

    ) {
        // An empty module name is the only case that returns -1; any other name replies code 0.
        if (TextUtils.isEmpty(module)) {
            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "modulename is empty");
            context.callBackResult(jb);
            return;
        }

        // the module path is not looked up and is always null
        String modulePath = null;

        Log.d(TAG, "modulePath " + modulePath);
        JSONObject jb = new JSONObject();
        BaseModule.add(jb, "code", 0);
        BaseModule.add(jb, "data", modulePath);
        BaseModule.add(jb, "message", "success");
        context.callBackResult(jb);
    }


    /**
     * Decodes one JSON request into url, type, params, headers and isJson, then asks the signing
     * utility to sign it; a get replies with the params map as data and a post with the headers
     * map, in each case the same map object that was handed to the signer.
     */
    @GBridgeMethod(callName = "RURequestEncrypt")
    public void requestEncrypt(
            @GBridgeParam("request") String request,
            @GBridgeParam GBridgeContext context

    ) {

        Log.d(TAG, "requestEncrypt " + request);

        if (TextUtils.isEmpty(request)) {

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "request is empty");
            context.callBackResult(jb);
            return;
        }

        Map<String, String> requestMap = DataUtil.decodeFromJson(request);

        // A request string that decodes to null stops here, so the lookups below always have a map
        // to read from.
        if (requestMap == null) {

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "fail to decode request");
            context.callBackResult(jb);
            return;


        }

        String url = requestMap.get("url");
        String method = requestMap.get("type");
        String params = requestMap.get("params");
        String headers = requestMap.get("headers");
        Map<String, String> paramsMap = null;
        if (!TextUtils.isEmpty(params)) {
            paramsMap = DataUtil.decodeFromJson(params);
        }

        Map<String, String> headersMap = null;
        if (!TextUtils.isEmpty(headers)) {
            headersMap = DataUtil.decodeFromJson(headers);
        }

        // isJson defaults to 0 and stays 0 when the key is missing or the value is not an integer,
        // e.g. "1" gives 1 but "true" leaves 0.
        int isJson = 0;
        if (requestMap.containsKey("isJson")) {
            try {
                isJson = Integer.parseInt(requestMap.get("isJson"));
            } catch (NumberFormatException ignore) {

            }
        }


        if ("get".equals(method)) {


            try {

                // Signing is called first and must return true, then params must be non-null; a
                // get without params therefore fails with "signed err" even when signing reports
                // success.
                if (GPSDKUtil.signHttpGetRequest(url, paramsMap) && paramsMap != null) {

                    Log.e(TAG, "signed succ");

                    JSONObject jb = new JSONObject();
                    BaseModule.add(jb, "code", 0);
                    BaseModule.add(jb, "data", paramsMap);
                    BaseModule.add(jb, "message", "success");
                    context.callBackResult(jb);
                } else {
                    Log.e(TAG, "signed Err");

                    JSONObject jb = new JSONObject();
                    BaseModule.add(jb, "code", -1);
                    BaseModule.add(jb, "message", "signed err");
                    context.callBackResult(jb);

                }

            } catch (Exception exception) {
                // Only exceptions on the get path are reported to the monitor; a plain false
                // result from signing is logged and answered without a report.
                Log.e(TAG, "signed Err 2");

                JSONObject jb = new JSONObject();
                BaseModule.add(jb, "code", -1);
                BaseModule.add(jb, "message", "requestEncrypt get error " + exception.getMessage());
                context.callBackResult(jb);
                RNPerformanceMonitorUtils.reportGPSDKSignErr(exception.getMessage());

            }

        } else if ("post".equals(method)) {


            try {

                // A post is signed with the raw params string as the body and the decoded headers
                // map; without headers the check fails, and this false branch also reports to the
                // monitor.
                if (GPSDKUtil.signHttpPostRequest(url, headersMap, params) && headersMap != null) {
                    Log.e(TAG, "signed succ");


                    JSONObject jb = new JSONObject();
                    BaseModule.add(jb, "code", 0);
                    BaseModule.add(jb, "data", headersMap);
                    BaseModule.add(jb, "message", "success");
                    context.callBackResult(jb);

                } else {

                    Log.e(TAG, "signed Err");

                    JSONObject jb = new JSONObject();
                    BaseModule.add(jb, "code", -1);
                    BaseModule.add(jb, "message", "requestEncrypt post error ");
                    context.callBackResult(jb);
                    RNPerformanceMonitorUtils.reportGPSDKSignErr("signed post Err");

                }

            } catch (Exception exception) {

                Log.e(TAG, "signed Err 2");

                JSONObject jb = new JSONObject();
                BaseModule.add(jb, "code", -1);
                BaseModule.add(jb, "message", exception.getMessage());
                context.callBackResult(jb);
                RNPerformanceMonitorUtils.reportGPSDKSignErr(exception.getMessage());

            }

        } else {

            // Any other type, including a missing one or an upper-case "GET", ends here with -1
            // without signing.
            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "requestEncrypt method error ");
            context.callBackResult(jb);


        }


    }

    /**
     * The params field inside shareData is itself a JSON string and is parsed separately from the
     * usePanel flag, which is set on the helper before the share starts.
     */
    @GBridgeMethod(callName = "RUShareContent")
    public void ruShare(
            @GBridgeParam("shareData") JSONObject data,
            @GBridgeParam GBridgeContext bridgeContext) {

        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();
        ShareHelper.setUsePanel(data.optBoolean("usePanel", false));
        try {
            ShareHelper.share(
                    activity,
                    JsonHelper.parseObject(data.optString("params", "")),
                    new ShareHelper.ShareCallback() {
                        // The reply is sent only from this callback, after converting the helper's
                        // JSON result into a map for the bridge.
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            // convert the JSONObject result to a map
                            bridgeContext.callBackResult(RnJsonUtils.parseJSON2Map(jsonObject));
                        }
                    });
        } catch (Exception e) {
            // If sharing throws, the error is logged and printed, and no reply is sent to the
            // caller.
            Log.d(TAG, "call params is not as expected.");
            e.printStackTrace();
        }

    }

    /**
     * Puts the text on the clipboard as a plain-text clip with no label; a missing current
     * activity returns -1 before the clipboard service is touched.
     */
    @GBridgeMethod(callName = "RUSetClipboard")
    public void ruSetClipboard(
            @GBridgeParam("text") String text,
            @GBridgeParam GBridgeContext gBridgeContext
    ) {

        Activity activity = ActivityLifeCycleUtil.getCurrentActivity();

        if (activity == null) {

            JSONObject jb = new JSONObject();
            BaseModule.add(jb, "code", -1);
            BaseModule.add(jb, "message", "activity is null, RUSetClipboard method error ");
            gBridgeContext.callBackResult(jb);
            return;
        }


        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText(null, text);

        clipboard.setPrimaryClip(clip);


        Map<String, Object> result = new HashMap<>();
        result.put("message", "success");
        result.put("code", 0);
        gBridgeContext.callBackResult(result);

    }

    /**
     * Forwards the event name and data object to the core log service and reports success without
     * checking either argument.
     */
    @GBridgeMethod(callName = "RUTrackEvent")
    public void ruTrackEvent(
            @GBridgeParam("eventName") String eventName,
            @GBridgeParam("data") JSONObject params,
            @GBridgeParam GBridgeContext gBridgeContext
    ) {

        ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(eventName, params);

        Map<String, Object> result = new HashMap<>();
        result.put("message", "success");
        result.put("code", 0);
        gBridgeContext.callBackResult(result);


    }

    /**
     * Looks up the class by name at runtime and invokes its setBundleRunning(boolean) with the
     * Class object as the target, which Java ignores when the method is static.
     */
    @GBridgeMethod(callName = "RUSetBundleRunning")
    public void ruSetBundleRunning(
            @GBridgeParam("running") boolean running,
            @GBridgeParam GBridgeContext context
    ) {
        try {
            SdkLog.v(TAG, "ruSetBundleRunning: " + running);
            Class<?> clz = Class.forName("com.bytedance.react.framework.utils.BundleFileCopy");
            Method method;
            method = clz.getDeclaredMethod("setBundleRunning", boolean.class);
            method.invoke(clz, running);

            SdkLog.v(TAG, "ruSetBundleRunning succ ");
        } catch (Throwable t) {
            t.printStackTrace();
        }

        JSONObject jb = new JSONObject();
        BaseModule.add(jb, "code", 0);
        BaseModule.add(jb, "message", "success");
        context.callBackResult(jb);
    }

    @GBridgeMethod(callName = "RUDeleteOfflineData")
    public void ruDeleteOfflineData(@GBridgeParam("url") String url,
                                    @GBridgeParam("extra") String extra,
                                    @GBridgeParam("method") String method,
                                    @GBridgeParam("priority") int priority,
                                    @GBridgeParam GBridgeContext context) {
        //do nothing now
    }

    @GBridgeMethod(callName = "RUQueryOfflineData")
    public void ruQueryOfflineData(@GBridgeParam("url") String url,
                                   @GBridgeParam("extra") String extra,
                                   @GBridgeParam("method") String method,
                                   @GBridgeParam("priority") int priority,
                                   @GBridgeParam GBridgeContext context) {

        //do nothing now
    }

    @GBridgeMethod(callName = "RUSaveOfflineData")
    public void ruSaveOfflineData(@GBridgeParam("key") JSONObject key,
                                  @GBridgeParam("data") JSONObject data,
                                  @GBridgeParam GBridgeContext context) {

        //do nothing now
    }

}
