/*
 * Stand-in for @react-native-community/viewpager's view manager (com.reactnativecommunity.viewpager,
 * outside code, not served): "RNCViewPager" pages shown as a plain view group.
 */
package com.reactnativecommunity.viewpager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

public class ReactViewPagerManager extends ViewGroupManager<ReactViewGroup> {
    @Override
    public String getName() {
        return "RNCViewPager";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        // Unlike the library, children don't page or swipe.
        return new ReactViewGroup(reactContext);
    }
}
