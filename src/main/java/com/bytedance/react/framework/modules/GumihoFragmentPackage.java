/*
 * Registers GumihoFragmentModule for a React instance that renders inside a GumihoReactFragment,
 * passing along the fragment and the host's initial Bundle given to this package.
 */
package com.bytedance.react.framework.modules;

import android.os.Bundle;

import com.bytedance.react.framework.fragment.GumihoReactFragment;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GumihoFragmentPackage implements ReactPackage {
    private GumihoReactFragment mFragment;
    private Bundle mHostInitialParams;

    public GumihoFragmentPackage(GumihoReactFragment fragment, Bundle initialParams) {
        mFragment = fragment;
        mHostInitialParams = initialParams;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh module around the same fragment and Bundle; the package
        // contributes no view managers.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new GumihoFragmentModule(reactContext, mFragment, mHostInitialParams));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
