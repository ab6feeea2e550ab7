package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "RouteModule" of the page's routing calls, which BRNReactPackage gives every page.
 */
public class RouteModule extends ReactContextBaseJavaModule {

    public RouteModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // Pages reach the module by this name, so renaming it breaks them.
        return "RouteModule";
    }
}
