package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "RNSound" of the page's sound playing, which BRNReactPackage gives every page.
 */
public class RNSoundModule extends ReactContextBaseJavaModule {

    public RNSoundModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // Pages address the module by this name; keep it stable.
        return "RNSound";
    }
}
