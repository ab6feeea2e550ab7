/*
 * Exposes the share operations to JavaScript as a React Native module and forwards each call to an
 * IShareInterface. Each promise method turns the ReadableMap into a HashMap, passes in the current
 * activity, and adapts IRNCallback to the Promise. onError rejects with the given code and
 * message. onSuccess resolves with a native map when given a HashMap, and with the object itself
 * otherwise.
 */
package com.bytedance.ttgame.module.rn.modules;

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

public class RNShareModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNShareModule";


    /**
     * May be null, and every method checks it before use.
     */
    private IShareInterface mIShareInterface;

    private static final String MODULE_NAME = "RNShareModule";

    /**
     * Passes this module's name to setName, so RNShare's log keys read, for example,
     * RNShareModule-share.
     */
    public RNShareModule(@Nonnull ReactApplicationContext reactContext, IShareInterface service) {
        super(reactContext);
        this.mIShareInterface = service;
        if (mIShareInterface != null) {
            mIShareInterface.setName(getName());
        }
    }

    /**
     * Rejects with -1 and the message params is null when the interface or the map is missing.
     * Activity checks are left to the interface.
     */
    @ReactMethod
    public void share(ReadableMap map, Promise promise) {
        if (mIShareInterface != null && map != null) {
            HashMap<String, Object> hashMap = map.toHashMap();
            mIShareInterface.share(hashMap,getCurrentActivity(), new IRNCallback() {

                @Override
                public void onError(String code, String message) {
                    promise.reject(code, message);
                }

                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if ((object instanceof HashMap)) {
                            // A HashMap reply is converted with makeNativeMap so the promise
                            // resolves to a map JS can read.
                            promise.resolve(Arguments.makeNativeMap((Map) object));
                        } else {
                            promise.resolve(object);
                        }
                    }

                }
            });
        } else {
            promise.reject("-1", "params is null");
        }
    }

    /**
     * Forwards with no arguments. Whether the promise settles depends on the interface calling
     * back.
     */
    @ReactMethod
    public void getBindCode(Promise promise) {
        if (mIShareInterface != null) {
            mIShareInterface.getBindCode(new IRNCallback() {
                @Override
                public void onError(String code, String message) {
                    promise.reject(code, message);
                }

                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if ((object instanceof HashMap)) {
                            promise.resolve(Arguments.makeNativeMap((Map) object));
                        } else {
                            promise.resolve(object);
                        }
                    }
                }
            });
        }
    }

    /**
     * usePanel is passed through unchanged; the choice between panel and direct share is made in
     * the interface.
     */
    @ReactMethod
    public void shareContent(ReadableMap map, boolean usePanel, Promise promise) {
        if (mIShareInterface != null && map != null) {
            HashMap<String, Object> hashMap = map.toHashMap();
            mIShareInterface.shareContent(hashMap,usePanel, getCurrentActivity(), new IRNCallback() {


                @Override
                public void onError(String code, String message) {
                    promise.reject(code, message);
                }

                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if ((object instanceof HashMap)) {
                            promise.resolve(Arguments.makeNativeMap((Map) object));
                        } else {
                            promise.resolve(object);
                        }
                    }

                }
            });
        } else {
            promise.reject("-1", "params is null");
        }
    }

    /**
     * Forwards to the silent share path, with the same null checks and the same promise adaptation
     * as share.
     */
    @ReactMethod
    public void shareBehind(ReadableMap map, Promise promise) {
        if (mIShareInterface != null && map != null) {
            HashMap<String, Object> hashMap = map.toHashMap();
            mIShareInterface.shareBehind(hashMap, getCurrentActivity(), new IRNCallback() {

                @Override
                public void onError(String code, String message) {
                    promise.reject(code, message);
                }

                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        if ((object instanceof HashMap)) {
                            promise.resolve(Arguments.makeNativeMap((Map) object));
                        } else {
                            promise.resolve(object);
                        }
                    }

                }
            });
        } else {
            promise.reject("-1", "params is null");
        }
    }

    /**
     * Declared as a blocking synchronous method, so JS receives the boolean directly instead of a
     * promise. It returns false when there is no interface.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean shareBehindEnable() {
        if (mIShareInterface == null) {
            return false;
        }
        return mIShareInterface.shareBehindEnable();
    }

    /**
     * The name JavaScript uses to look up this module; it is also the prefix RNShare puts on its
     * log keys.
     */
    @Override
    @Nonnull
    public String getName() {
        return MODULE_NAME;
    }
}
