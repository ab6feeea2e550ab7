/*
 * Builds the React Native package list in a fixed order: video, gesture handler, main shell and
 * the framework's own package. A default package from BRNReactManager is added last, but only when
 * one is set.
 */
package com.bytedance.react.framework.utils;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.util.ArrayList;
import java.util.List;

public class ReactPackageUtils {

    /**
     * A new list is built on each call, so callers may change it freely.
     */
    public static List<ReactPackage> getPacakgeList() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new ReactVideoPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new MainReactPackage());
        packages.add(new BRNReactPackage());
        if (BRNReactManager.newInstance().getDefaultReactPackage() != null) {
            packages.add(BRNReactManager.newInstance().getDefaultReactPackage());
        }
        return packages;
    }

}
