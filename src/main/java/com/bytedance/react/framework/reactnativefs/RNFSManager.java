package com.bytedance.react.framework.reactnativefs;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import javax.annotation.Nonnull;

/**
 * The native module "RNFSManager" of the page's file system calls, which BRNReactPackage gives every page.
 */
public class RNFSManager extends ReactContextBaseJavaModule {

    public RNFSManager(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // This is the name JS looks up; pages calling it break if it changes.
        return "RNFSManager";
    }
}
