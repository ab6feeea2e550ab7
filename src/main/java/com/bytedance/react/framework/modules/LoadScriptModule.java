package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "LoadScriptModule" of the page's loading of more scripts, which BRNReactPackage gives every page.
 */
public class LoadScriptModule extends ReactContextBaseJavaModule {

    public LoadScriptModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // This is the lookup name in JS; pages calling it break if it changes.
        return "LoadScriptModule";
    }
}
