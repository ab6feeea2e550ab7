/*
 * Native module bound to one GumihoReactFragment: it hands the host's initial Bundle to JS as
 * module constants and lets JS close the fragment. GumihoFragmentPackage creates it with the
 * fragment and that Bundle, and getConstants converts the Bundle into bridge-ready values through
 * bundleToJavaMap.
 */
package com.bytedance.react.framework.modules;

import android.os.Bundle;

import com.bytedance.react.framework.fragment.GumihoReactFragment;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment模式的原生Module
 * 1. 控制fragment现实
 */
public class GumihoFragmentModule extends ReactContextBaseJavaModule {
    private Bundle mHostInitialParams;
    private ReactApplicationContext mReactContext;
    private GumihoReactFragment mFragment;

    public GumihoFragmentModule(ReactApplicationContext reactContext, GumihoReactFragment fragment, Bundle mHostInitialParams) {
        super();
        mFragment = fragment;
        mReactContext = reactContext;
        this.mHostInitialParams = mHostInitialParams;
    }

    @Override
    public String getName() {
        return "GumihoFragmentModule";
    }

    @javax.annotation.Nullable
    @Override
    public Map<String, Object> getConstants() {
        // mHostInitialParams must be non-null here, because the conversion iterates its key set
        // directly.
        return bundleToJavaMap(mHostInitialParams);
    }

    @ReactMethod
    public void close() {
        // Delegates to the fragment supplied by the package at construction.
        mFragment.close();
    }

    /**
     * Arrays, nested Bundles and Lists become bridge-native types; other values pass through
     * unchanged, a null value too.
     */
    private static Map<String, Object> bundleToJavaMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Null is tested before getClass, which would throw on null; for example an int[]{1,
            // 2} under "ids" becomes a native array, while a String value goes into the map as it
            // is.
            if (value != null && value.getClass().isArray()) {
                map.put(key, Arguments.makeNativeArray(value));
            } else if (value instanceof Bundle) {
                map.put(key, Arguments.makeNativeMap((Bundle) value));
            } else if (value instanceof List) {
                map.put(key, Arguments.makeNativeArray((List) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }
}
