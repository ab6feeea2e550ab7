package com.bytedance.ttgame.module.dynamic.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The native modules of dynamic pages.
 */
public class DynamicPackages implements ReactPackage {

    @Nonnull
    @Override
    public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext reactContext) {
        // Builds fresh module instances on every call, each bound to the context passed in.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new DynamicUtilsModule(reactContext));
        modules.add(new RNBaseAPIModule(reactContext));
        modules.add(new RNWindowModule(reactContext));
        return modules;
    }

    @Nonnull
    @Override
    public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
        // These pages register native modules only, so no view managers are supplied.
        return Collections.emptyList();
    }
}
