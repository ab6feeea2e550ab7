/*
 * Forwards analytics events and monitoring records from JavaScript to BRNManager, converting each
 * ReadableMap argument into a JSONObject through its HashMap form. Both methods resolve the
 * promise with true when the BRNManager call returns and reject with code "-1" when it throws.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;

import org.json.JSONObject;

public class RNEventModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this value, so JavaScript finds the module as RNEventModule.
     */
    private final static String TAG = "RNEventModule";
    private final static String MODULE_NAME = "RNEventModule";

    public RNEventModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void trackEvent(String eventName, ReadableMap params, Promise promise) {
        // Only trackEvent rejects a null params map; monitorEvent substitutes empty objects
        // instead.
        if (params == null) {
            promise.reject("-1","params is null");
            return;
        }

        // toHashMap yields nested maps and arrays as Java collections, which the JSONObject
        // constructor wraps into JSON objects and arrays.
        JSONObject resultObject = new JSONObject(params.toHashMap());
        try {
            BRNManager.newInstance().sendLog(false, eventName, resultObject);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "trackEvent fail");
        }
    }


    @ReactMethod
    public void monitorEvent(String serviceName,  ReadableMap categories, ReadableMap metrics, ReadableMap extras, Promise promise) {
        // Each absent map becomes an empty JSONObject, so reportMonitor always receives three
        // non-null objects.
        JSONObject categoryObject = categories != null ? new JSONObject(categories.toHashMap()) : new JSONObject();
        JSONObject metricsObject = metrics != null ? new JSONObject(metrics.toHashMap()) : new JSONObject();
        JSONObject extrasObject = extras != null ? new JSONObject(extras.toHashMap()) : new JSONObject();

        try {
            BRNManager.newInstance().reportMonitor(serviceName, categoryObject, metricsObject, extrasObject);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "monitorEvent fail");

        }
    }

    @Nonnull
    @Override
    public String getName() {
        return TAG;
    }
}
