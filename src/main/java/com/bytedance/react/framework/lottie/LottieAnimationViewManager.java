package com.bytedance.react.framework.lottie;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

import javax.annotation.Nonnull;

/**
 * The view "LottieAnimationView" (an animation view), which BRNReactPackage gives every page; its native view is a view
 * group the page lays its content in.
 */
public class LottieAnimationViewManager extends ViewGroupManager<ReactViewGroup> {

    @Nonnull
    @Override
    public String getName() {
        // Pages use this name for the view; renaming it breaks every page that uses it.
        return "LottieAnimationView";
    }

    @Nonnull
    @Override
    protected ReactViewGroup createViewInstance(@Nonnull ThemedReactContext reactContext) {
        // A plain view group with no animation of its own; the page lays out its children.
        return new ReactViewGroup(reactContext);
    }
}
