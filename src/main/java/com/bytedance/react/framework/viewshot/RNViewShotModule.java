package com.bytedance.react.framework.viewshot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "RNViewShot" of the page's view captures, which BRNReactPackage gives every page.
 */
public class RNViewShotModule extends ReactContextBaseJavaModule {

    public RNViewShotModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JS finds the module by this name; a rename breaks those pages.
        return "RNViewShot";
    }
}
