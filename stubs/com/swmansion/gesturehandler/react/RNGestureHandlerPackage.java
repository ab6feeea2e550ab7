/*
 * Stand-in for react-native-gesture-handler's package (com.swmansion.gesturehandler.react, outside
 * code, not served): gestures are not rebuilt, so the package adds no modules or views.
 */
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class RNGestureHandlerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Empty in this stub, whereas the library returns its RNGestureHandlerModule here.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
