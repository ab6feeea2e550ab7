/*
 * A React Native native module named "RNUtilsModule" that makes the utility calls available to
 * JavaScript and forwards each one to an injected IUtilsInterface. Each bridge method converts its
 * JS arguments (ReadableMap becomes a HashMap), adds the current Activity where the call needs it,
 * and wraps the JS Promise in an IRNCallback. onSuccess resolves the promise, converting a HashMap
 * result to a WritableNativeMap, and onError rejects it with the given code and message. The
 * constructor gives the implementation the module name, so its logs use the same tag. When no
 * implementation was injected, every call does nothing.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.os.Bundle;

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

/**
 * A thin adapter: the work happens in the IUtilsInterface, and this class only converts between
 * bridge types and callbacks.
 */
public class RNUtilsModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNUtilsModule";
    /**
     * The name JS uses to find this module; it is returned by getName and also becomes the
     * implementation's log tag.
     */
    private static final String MODULE_NAME = "RNUtilsModule";

    /**
     * The implementation that does the work, set once in the constructor.
     */
    private IUtilsInterface mIUtilsInterface;

    /**
     * getName only returns a constant, so it can be called inside the constructor; the
     * implementation gets its tag before any bridge method can run.
     */
    public RNUtilsModule(@Nonnull ReactApplicationContext reactContext, IUtilsInterface iUtilsInterface) {
        super(reactContext);
        mIUtilsInterface = iUtilsInterface;
        iUtilsInterface.setName(getName());
    }

    /**
     * Resolves with the implementation's result (true once the toast is shown) or rejects with its
     * error. The activity is whatever React reports as current and may be null, which the
     * implementation rejects.
     */
    @ReactMethod
    public void toast(String request, Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.toast(request, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    // Only non-null results resolve the promise. A HashMap is converted because
                    // the bridge does not accept a plain Java map, while values such as Boolean,
                    // Integer or String resolve as they are.
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            // Arguments.makeNativeMap copies the entries into a native map, which
                            // JS receives as a plain object.
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    // Rejects with the implementation's code and message; every code RNUtils sends
                    // is "-1".
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Resolves with the ciphertext string, or rejects with "encode fail" when encryption throws. A
     * null string from JS is rejected by the implementation.
     */
    @ReactMethod
    public void aesEncrypt(String params, Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.aesEncrypt(params, new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Same pattern as aesEncrypt, but resolves with the decrypted string or rejects with "decode
     * fail".
     */
    @ReactMethod
    public void aesDecrypt(String params, Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.aesDecrypt(params, new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Resolves with true once Fresco's memory caches are cleared, and rejects with "clear fail" if
     * clearing throws.
     */
    @ReactMethod
    public void clearFrescoMemory(Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.clearFrescoMemory(new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * The JS third argument, identifier, is passed to the implementation as its message argument.
     */
    @ReactMethod
    public void sendMessageToUnity(String action, ReadableMap params, String identifier, Promise promise) {
        if (mIUtilsInterface != null) {
            // A missing params map is sent as an empty HashMap. toHashMap turns JS numbers into
            // Double, so {count: 2} arrives as count=2.0.
            HashMap paramsMap = new HashMap();
            if (params != null)
                paramsMap = params.toHashMap();
            mIUtilsInterface.sendMessageToUnity(action, paramsMap, identifier, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
        }
    }

    /**
     * Takes no Promise, so JS gets no result and both callback methods are empty. A null map is
     * dropped before the implementation is called.
     */
    @ReactMethod
    public void openWebView(ReadableMap params) {
        if (mIUtilsInterface != null && params != null) {
            HashMap paramsMap = params.toHashMap();
            mIUtilsInterface.openWebView(paramsMap, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                }

                @Override
                public void onError(String error_code, String error_message) {
                }
            });
        }
    }

    /**
     * Resolves with the Boolean from the panel call, or rejects with "openFail" when no activity
     * is current.
     */
    @ReactMethod
    public void openAccountManagementPanel(Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.openAccountManagementPanel(getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Resolves with 1 after the market page call runs on the UI thread; an empty URL or a missing
     * activity rejects with "openUrlFail".
     */
    @ReactMethod
    public void openUrl(String url, Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.openUrl(url, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Passes the whole JS map to the implementation, which reads "url", "in_game_id" and "params"
     * from it. A nested "params" object becomes a HashMap through toHashMap, which matches the
     * cast on the implementation side.
     */
    @ReactMethod
    public void jumpPage(ReadableMap params, Promise promise) {
        if (mIUtilsInterface != null && params != null) {
            HashMap paramsMap = params.toHashMap();
            mIUtilsInterface.jumpPage(paramsMap, getCurrentActivity(), new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
        }
    }

    /**
     * Resolves with the string "1" once the update check has been started, not when it finishes.
     */
    @ReactMethod
    public void checkBundlePackages(Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.checkBundlePackages(new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Uses the same forwarding and result conversion as the other promise methods that take no
     * arguments.
     */
    @ReactMethod
    public void getDeviceLevel(Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.getDeviceLevel(new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * Unlike the other methods, it also accepts a Bundle result, so the risk data can come back
     * either as a HashMap or as a Bundle.
     */
    @ReactMethod
    public void getCommonRiskInfo(Promise promise) {
        if (mIUtilsInterface != null)
            mIUtilsInterface.getCommonRiskInfo(new IRNCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if (object instanceof HashMap) {
                            Map<String, Object> returnData = (Map) object;
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else if (object instanceof Bundle) {
                            Bundle returnData = (Bundle) object;
                            // The Bundle overload of makeNativeMap copies the Bundle's keys into a
                            // native map for JS.
                            WritableNativeMap writableNativeMap = Arguments.makeNativeMap(returnData);
                            promise.resolve(writableNativeMap);
                        } else {
                            promise.resolve(object);
                        }
                    }
                }

                @Override
                public void onError(String error_code, String error_message) {
                    promise.reject(error_code, error_message);
                }
            });
    }

    /**
     * JS looks up the module by this name, and RNUtils uses it as its log tag, so changing it
     * affects both.
     */
    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
