/*
 * Lets JavaScript set and read the React Native debug flag, which RNDebugUtil keeps against the
 * application context. Both calls resolve their promise and skip it when it is null.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.ttgame.module.rn.utils.RNDebugUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class RNDebugModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNDebugModule";

    public RNDebugModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void setRNDebug(boolean isDebug, final Promise promise) {
        // The reply is true once setRNDebug returns, and a missing promise still lets the flag be
        // stored.
        RNDebugUtil.setRNDebug(getReactApplicationContext(), isDebug);
        if (null != promise) {
            promise.resolve(true);
        }
    }

    /**
     * Resolves with whatever RNDebugUtil.getRNDebug returns for the application context.
     */
    @ReactMethod
    public void getRNDebug(final Promise promise) {
        if (null != promise) {
            promise.resolve(RNDebugUtil.getRNDebug(getReactApplicationContext()));
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
