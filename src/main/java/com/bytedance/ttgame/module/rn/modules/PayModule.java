/*
 * Bridges a JavaScript pay request to the IPayInterface given at construction. pay checks its
 * arguments, converts the ReadableMap to a HashMap and passes it with the current activity. It
 * then settles the JavaScript promise from the IRNCallback. Errors reach JS as rejections carrying
 * the implementation's own status code and message, and successes are resolved with the result,
 * with maps converted for the bridge first.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class PayModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "PayModule";

    /**
     * Payment implementation injected by the constructor; every pay call is delegated to it.
     */
    private IPayInterface mIPayInterface;

    public PayModule(@Nonnull ReactApplicationContext reactContext, IPayInterface payInterface) {
        super(reactContext);
        mIPayInterface = payInterface;
    }

    @ReactMethod
    public void pay(ReadableMap params, final Promise promise) {
        // Without a promise nothing can answer JS, so the failure is only logged.
        if (promise == null) {
            BridgeLogUtil.reportError(getName() + "-pay", "", "promise is null");
            return;
        }
        if (params == null){
            // A missing map rejects with code -2 before the payment implementation is reached.
            promise.reject("-2", "params is null");
            BridgeLogUtil.reportError(getName() + "-pay", "", "params is null");
            return;
        }

        mIPayInterface.pay(getCurrentActivity(), params.toHashMap(), new IRNCallback() {
            @Override
            public void onError(String statusCode, String errMsg) {
                promise.reject(statusCode, errMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // A null result resolves the promise with null, so the JS caller is always answered.
                if (result != null) {
                    // A HashMap result is copied into a WritableNativeMap so JS receives an
                    // object; any other object is resolved as given.
                    if (result instanceof HashMap) {
                        WritableNativeMap payResult = Arguments.makeNativeMap((Map) result);
                        promise.resolve(payResult);
                    } else {
                        promise.resolve(result);
                    }
                } else {
                    promise.resolve(null);
                }
            }
        });

    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
