package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;

/**
 * Follows the activity a window page lies on: its resume, pause and destroy go to the page's
 * React instance. setInstanceManager(null, null, null) lets go of them.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private ReactInstanceManager mInstanceManager;
    private BRNWindowView mWindowView;
    /**
     * Only this activity's events reach the instance; all other activities are ignored.
     */
    private Activity mActivity;

    /**
     * All three are held until reset with nulls, which is what lets the activity and page go.
     */
    public void setInstanceManager(ReactInstanceManager instanceManager, BRNWindowView windowView, Activity activity) {
        mInstanceManager = instanceManager;
        mWindowView = windowView;
        mActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == mActivity && mInstanceManager != null) {
            // The window view is the instance's back-button handler.
            mInstanceManager.onHostResume(activity, mWindowView);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == mActivity && mInstanceManager != null) {
            mInstanceManager.onHostPause(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == mActivity && mInstanceManager != null) {
            // The fields still point at the activity until setInstanceManager(null, null, null) is
            // called.
            mInstanceManager.onHostDestroy(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
