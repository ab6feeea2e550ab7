/*
 * Passes the results of API calls handled in JavaScript back to the native ReactNativeManager,
 * which decides from the action type and the result map whether the result is accepted.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import gsdk.impl.dynamic.DEFAULT.ReactNativeManager;

import java.util.HashMap;

@ReactModule(name = "GMDApiManagerBridge")
public class RNBaseAPIModule extends ReactContextBaseJavaModule {

    public static final String name = "GMDApiManagerBridge";

    /**
     * JavaScript-side module through which native code can ask JavaScript to run a named method
     * with parameters and an action type.
     */
    public interface CallAPI extends JavaScriptModule {
        void invoke(String method, ReadableMap param, int actionType);
    }

    public RNBaseAPIModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Copies result into a HashMap and resolves "1" when handleCallResult accepts it, rejecting
     * with "0" otherwise.
     */
    @ReactMethod
    public void callApiCallback(String moduleName, int actionType, ReadableMap result, String seq,
        Promise promise) {
        HashMap<String, Object> resultMap = result.toHashMap();
        if (ReactNativeManager.getInstance().handleCallResult(actionType, resultMap)) {
            promise.resolve("1");
        } else {
            promise.reject("0");
        }
    }
}
