/*
 * Exposes crash-reporting operations to a bridge: the annotated methods receive arguments named by
 * GBridgeParam, turn JSON input into String maps and forward them to the ICrashService that
 * ServiceManager returns. Tag and custom-info calls each come in two forms. One takes an already
 * parsed JSONObject; the other takes raw JSON text, parses it here, and logs failures instead of
 * throwing them. reportCrash chooses between the short and the extended service call depending on
 * whether filters or params arrived, and the module keeps no state beyond its tunnel name.
 */
package com.bytedance.ttgame.module.crash.bridge;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashModule implements BaseModule {

    private String mTunnel;

    private IApplicationProvider mApplication;

    /**
     * With this constructor mApplication stays null.
     */
    public CrashModule(String tunnel) {
        this.mTunnel = tunnel;
    }

    public CrashModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    @GBridgeMethod(callName = "requestGMAddTags")
    public void addTags(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "addTags");
        Map<String, String> tags = new HashMap<>();
        // Values go through optString, so non-string values become text (a number 3 becomes "3")
        // rather than being dropped as in toMap. data must be non-null, and unlike the ByJson
        // variants nothing here catches a failure.
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = data.optString(key);
            tags.put(key, value);
        }
        ServiceManager.get().getService(ICrashService.class).addTags(tags);
    }

    @GBridgeMethod(callName = "requestGMAddTagsByJson")
    public void addTagsByJson(@GBridgeParam("data") String data) {
        SdkLog.i("SdkInteraction", "addTagsByJson");
        // Catching Throwable means malformed text such as "{" only produces an error log and sends
        // no tags. The service is called only after the whole object has been copied.
        try {
            JSONObject json = new JSONObject(data);
            Map<String, String> tags = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.optString(key);
                tags.put(key, value);
            }
            ServiceManager.get().getService(ICrashService.class).addTags(tags);
        } catch (Throwable throwable) {
            SdkLog.e("SdkInteraction", "Fail to add tags by json. " + throwable.toString());
        }
    }

    @GBridgeMethod(callName = "requestGMAddCustomInfo")
    public void addCustomParams(@GBridgeParam("data") JSONObject data) {
        SdkLog.i("SdkInteraction", "addCustomParams");
        Map<String, String> customInfo = new HashMap<>();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = data.optString(key);
            customInfo.put(key, value);
        }
        ServiceManager.get().getService(ICrashService.class).addCustomParams(customInfo);
    }

    @GBridgeMethod(callName = "requestGMAddCustomInfoByJson")
    public void addCustomParamsByJson(@GBridgeParam("data") String data) {
        SdkLog.i("SdkInteraction", "addCustomParams");
        try {
            JSONObject json = new JSONObject(data);
            Map<String, String> customInfo = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = json.optString(key);
                customInfo.put(key, value);
            }
            ServiceManager.get().getService(ICrashService.class).addCustomParams(customInfo);
        } catch (Throwable throwable) {
            SdkLog.e("SdkInteraction", "Fail to add custom info by json. " + throwable.toString());
        }
    }

    // Keeps only the entries whose values are strings.
    public static HashMap<String, String> toMap(JSONObject jo)
            throws JSONException {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // For example, {"a":"x","b":2} yields {a=x}: numbers, booleans, nested objects and
            // JSON nulls fail the instanceof check.
            Object value = jo.get(key);
            if (value instanceof String) {
                map.put(key, (String) value);
            }
        }
        return map;
    }

    @GBridgeMethod(callName = "requestGMLogException")
    public void reportCrash(
            @GBridgeParam("reason") String reason,
            @GBridgeParam("name") String name,
            @GBridgeParam("stack") String stack,
            @GBridgeParam(value = "filters", optional = true) JSONObject filters,
            @GBridgeParam(value = "params", optional = true) JSONObject params) {
        SdkLog.i("SdkInteraction", "reportCrash");
        ICrashService instance = ServiceManager.get().getService(ICrashService.class);
        // A non-null but empty object still selects the extended call. For example, filters={}
        // with params absent sends two empty maps, because the length checks below skip only the
        // conversion, not the call.
        boolean hasExtraData = (filters != null || params != null);
        if (!hasExtraData) {
            instance.reportCrash(reason, name, stack);
        } else {
            try {
                // Both maps start empty, so the extended call never receives a null map, even when
                // only one of filters or params was supplied.
                HashMap<String, String> filtersMap = new HashMap<>();
                HashMap<String, String> paramsMap = new HashMap<>();
                if (filters != null && filters.length() > 0) {
                    filtersMap = toMap(filters);
                }
                if (params != null && params.length() > 0) {
                    paramsMap = toMap(params);
                }
                instance.reportCrash(name, reason, stack, filtersMap, paramsMap);
            } catch (Exception e) {
                SdkLog.e("SdkInteraction", "Fail to report crash with filter. " + e.getMessage());
            }
        }
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
