package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "RNWindowManager" of the page's window calls, which BRNReactPackage gives every page.
 */
public class RNWindowManagerModule extends ReactContextBaseJavaModule {

    public RNWindowManagerModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // The name JS uses for the module; changing it breaks the pages that call it.
        return "RNWindowManager";
    }
}
