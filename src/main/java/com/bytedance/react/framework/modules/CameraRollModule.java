package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "CameraRollModule" of the page's photo album calls, which BRNReactPackage gives every page.
 */
public class CameraRollModule extends ReactContextBaseJavaModule {

    public CameraRollModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // Pages find the module by this name, so a change here breaks them.
        return "CameraRollModule";
    }
}
