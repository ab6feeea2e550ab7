/*
 * Provides a React Native root view with gesture-handler support that reports display events and
 * guards against crashes and repeated starts. Once the four-argument startReactApplication has
 * run, dispatchDraw fires ReactRootDisplayCallback on every draw that has children, while
 * FirstDisplayCallback fires only once. The three-argument startReactApplication acts only on its
 * first call. On API levels above 31, onLayout watches the view's size and refreshes the display
 * metrics and React configuration when the size changes. Exceptions from drawing and touch
 * dispatch are caught here instead of being thrown.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import javax.annotation.Nullable;

public class DynamicRootView extends RNGestureHandlerEnabledRootView {

    private ReactRootDisplayCallback reactRootDisplayCallback;
    private FirstDisplayCallback firstDisplayCallback;

    private long startTimeMillis = 0;
    /**
     * Set only by the four-argument startReactApplication. From then on, every draw with children
     * calls ReactRootDisplayCallback.
     */
    private boolean isLoadComplete = false;
    /**
     * Cleared on the first draw that reaches a set FirstDisplayCallback, so that callback runs at
     * most once per view.
     */
    private boolean firstDisplayPending = true;
    private boolean reactApplicationStarted = false;

    /**
     * Last laid-out size. A size of 0 by 0 means none has been recorded yet, so the first such
     * layout only records its size.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    public interface ReactRootDisplayCallback {
        void onReactRootDisplay();
    }

    public interface FirstDisplayCallback {
        void onFirstDisplay();
    }

    public void setReactRootViewDisplayCallback(ReactRootDisplayCallback reactRootDisplayCallback) {
        this.reactRootDisplayCallback = reactRootDisplayCallback;
    }

    public void setFirstDisplayCallback(FirstDisplayCallback firstDisplayCallback) {
        this.firstDisplayCallback = firstDisplayCallback;
    }

    public DynamicRootView(Context context) {
        this(context, (AttributeSet) null);
    }

    public DynamicRootView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicRootView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            if (getChildCount() > 0) {
                if (isLoadComplete) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.d("BundleLoading", "load complete---" + currentTimeMillis + "\n");
                    if (reactRootDisplayCallback != null) {
                        reactRootDisplayCallback.onReactRootDisplay();
                    }
                }
                if (firstDisplayCallback != null && firstDisplayPending) {
                    firstDisplayPending = false;
                    firstDisplayCallback.onFirstDisplay();
                }
            }
        } catch (Exception e) {
            // Exceptions from drawing or from the callbacks are passed to handleException instead
            // of propagating.
            handleException(e);
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties, @Nullable String initialUITemplate) {
        this.startTimeMillis = System.currentTimeMillis();
        super.startReactApplication(reactInstanceManager, moduleName, initialProperties, initialUITemplate);
        isLoadComplete = true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On API 31 and below, the size tracking is skipped entirely.
        if (Build.VERSION.SDK_INT <= 31) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        if (lastWidth == 0 && lastHeight == 0) {
            lastWidth = width;
            lastHeight = height;
        }
        // Example: going from 1080x2400 to 2400x1080 px reloads DisplayMetricsHolder from the
        // context and passes the current Configuration to the ReactInstanceManager.
        if (lastWidth != width || lastHeight != height) {
            DisplayMetricsHolder.initDisplayMetrics(getContext());
            ReactInstanceManager reactInstanceManager = getReactInstanceManager();
            if (reactInstanceManager != null) {
                reactInstanceManager.onConfigurationChanged(getReactInstanceManager().getCurrentReactContext(), getResources().getConfiguration());
            }
            lastWidth = width;
            lastHeight = height;
        }
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        // A second call to this overload is ignored, so the same root view is not started twice.
        if (reactApplicationStarted) {
            return;
        }
        super.startReactApplication(reactInstanceManager, moduleName, initialProperties);
        reactApplicationStarted = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            // A touch that throws is reported as not handled.
            return false;
        }
    }
}
