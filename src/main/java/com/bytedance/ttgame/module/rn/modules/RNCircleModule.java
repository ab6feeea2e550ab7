/*
 * Registers a React Native module named RNCircleModule that exposes no methods to JavaScript;
 * getName is its only override and returns that fixed name.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

public class RNCircleModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNCircleModule";

    public RNCircleModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


}
