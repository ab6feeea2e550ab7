/*
 * A React Native root view with gesture-handler support that reports when its content has been
 * drawn and refreshes screen metrics when its size changes. Each draw that ends with child views
 * present may log and notify the display callback, and it notifies the first-display callback
 * once. On SDK versions above 31, each layout compares the new bounds with the stored size. When
 * they differ, it reinitializes DisplayMetricsHolder and forwards the current configuration to the
 * React instance manager before storing the new size.
 */
package com.bytedance.react.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import javax.annotation.Nullable;

public class CustomReactRootView extends RNGestureHandlerEnabledRootView {

    public CustomReactRootView(Context context) {
        this(context, null);
    }

    public CustomReactRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    private long mStartTime = 0;
    private boolean mAllowStatistic = false;

    /**
     * Returns this so the call can be chained after construction.
     */
    public CustomReactRootView setAllowStatistic(boolean allow) {
        mAllowStatistic = allow;
        return this;
    }

    private OnReactRootViewDisplayCallback mDisplayCallback;
    public void setReactRootViewDisplayCallback(OnReactRootViewDisplayCallback callback) {
        mDisplayCallback = callback;
    }

    private OnReactRootViewFirstDisplayCallback mFirstDisplayCallback;
    public void setFirstDisplayCallback(OnReactRootViewFirstDisplayCallback callback) {
        mFirstDisplayCallback = callback;
    }


    /**
     * Stays true until a frame is drawn with children and a first-display callback set, so a
     * callback set late still fires on the next such frame.
     */
    private boolean isFirstRender = true;

    /**
     * Zero in both fields means no baseline yet; a 0x0 layout leaves them at zero, so the next
     * nonzero size becomes the baseline rather than a change.
     */
    private int layout_width = 0;
    private int layout_height = 0;

    public interface OnReactRootViewDisplayCallback {
        void reactRootViewPageDisplay();
    }

    public interface OnReactRootViewFirstDisplayCallback {
        void onReactRootViewFirstDisplay();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            // Frames drawn while the view has no children report nothing.
            if (getChildCount() > 0) {
                // The display callback fires on every qualifying frame, not only the first.
                if (mAllowStatistic) {
                    long cost = System.currentTimeMillis();
                    Log.d("BundleLoading", "load complete---" + System.currentTimeMillis() + "\n");
                    if (mDisplayCallback != null) {
                        mDisplayCallback.reactRootViewPageDisplay();
                    }
                }
                if (mFirstDisplayCallback != null && isFirstRender) {
                    // Cleared before the call, so the callback runs once even if it throws or
                    // triggers another draw.
                    isFirstRender = false;
                    mFirstDisplayCallback.onReactRootViewFirstDisplay();
                }
            }
        } catch (Exception e) {
            // Failures in drawing or in either callback go to handleException instead of
            // propagating.
            handleException(e);
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle launchOptions, @Nullable String initialUITemplate) {
        mStartTime = System.currentTimeMillis();
        super.startReactApplication(reactInstanceManager, moduleName, launchOptions, initialUITemplate);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (Build.VERSION.SDK_INT > 31) {
            int nowWidth = r - l;
            int nowHeight = b - t;
            // Example: a first layout of 1080x2400 becomes the baseline, so the check below
            // matches and nothing is refreshed.
            if (layout_width == 0 && layout_height == 0) {
                layout_width = nowWidth;
                layout_height = nowHeight;
            }
            // Example: a later layout of 2400x1080 differs from the baseline, so metrics are
            // refreshed and 2400x1080 becomes the new baseline.
            if (layout_width != nowWidth || layout_height != nowHeight) {
                // 重新初始化屏幕尺寸参数
                DisplayMetricsHolder.initDisplayMetrics(getContext());
                getReactInstanceManager().onConfigurationChanged(getContext(), getResources().getConfiguration());
                layout_width = nowWidth;
                layout_height = nowHeight;
            }
        }
    }
}
