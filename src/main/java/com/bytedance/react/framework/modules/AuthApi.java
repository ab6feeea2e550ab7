package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "AuthApi" of the page's sign-in (auth) calls, which BRNReactPackage gives every page.
 */
public class AuthApi extends ReactContextBaseJavaModule {

    public AuthApi(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JS looks the module up by this name; renaming it breaks pages that call it.
        return "AuthApi";
    }
}
