/*
 * Keeps a list of live activities in creation order so the most recently created one can be
 * fetched. It also forwards activity start and stop to ShareManager as foreground and background
 * changes. register must run before getTopActivity returns anything but null.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.share.impl.manager.ShareManager;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录已创建的 Activity 以获取栈顶 Activity，并把前后台切换通知给 ShareManager
 */
public final class ActivityTracker {

    /**
     * Ordered oldest to newest by creation. An activity's position is set when it is created and
     * is not moved when it comes back to the front.
     */
    private static LinkedList<Activity> activityStack = new LinkedList<>();


    public ActivityTracker() {

    }

    public static void register(Application application) {

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> focusListeners = new ConcurrentHashMap<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Removing first keeps each activity in the list only once, at the end, even
                    // if the same instance is reported as created again.
                    activityStack.remove(activity);
                    activityStack.add(activity);
                } catch (Throwable ignored) {

                }

            }

            @Override
            public void onActivityStarted(final Activity activity) {
                ShareManager.getInstance().enterForeground(activity);
            }

            @Override
            public void onActivityResumed(final Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
               ShareManager.getInstance().enterBackground(activity);

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    activityStack.remove(activity);
                } catch (Throwable ignored) {
                }
            }

        });
    }

    public static Activity getTopActivity() {
        // Returns null when no tracked activity remains, for example before register or after
        // every tracked activity has been destroyed.
        return activityStack.isEmpty() ? null : activityStack.getLast();
    }
}
