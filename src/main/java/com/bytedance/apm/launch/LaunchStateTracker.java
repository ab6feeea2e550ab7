/*
 * Classifies how an activity came up as cold, warm, hot or unknown, using lifecycle state gathered
 * by an observer registered in init. The observer records the front and paused activity class
 * names, whether the last created activity had saved state, and the create and start times. A move
 * to the background sets a flag and clears the creation state. getLaunchMode reads this shared
 * static state, caches the mode, and pairs it with the time to measure from, or 0 when the mode is
 * unknown. init has to run first so that this state and the first activity intent get filled.
 */
package com.bytedance.apm.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.trace.TraceManager;
import com.bytedance.services.apm.api.IActivityLifeObserver;

public class LaunchStateTracker {

    /**
     * Set by onBackground and cleared by the next getLaunchMode call that comes after the first
     * one.
     */
    private static boolean fromBackground;
    private static String frontActivity = "";
    private static String pausedActivity = "";
    private static boolean activityCreated;
    private static boolean hasSavedState;
    private static Intent firstActivityIntent;
    private static long createdTimeMillis;
    private static long startedTimeMillis;
    /**
     * Null until the first getLaunchMode call, which is the only call that takes the first-launch
     * branch.
     */
    private static LaunchMode launchMode;

    public static void init() {
        firstActivityIntent = LaunchIntentHelper.getFirstActivityIntent();
        ActivityLifeObserver.getInstance().register(new IActivityLifeObserver() {

            @Override
            public void onFront(Activity activity) {
                frontActivity = activity.getComponentName().getClassName();
            }

            @Override
            public void onBackground(Activity activity) {
                fromBackground = true;
                activityCreated = false;
                frontActivity = "";
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdTimeMillis = System.currentTimeMillis();
                hasSavedState = savedInstanceState != null;
                activityCreated = true;
            }

            @Override
            public void onActivityPause(Activity activity) {
                pausedActivity = activity.getComponentName().getClassName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedTimeMillis = System.currentTimeMillis();
            }

            @Override
            public void onActivityResume(Activity activity) {
            }

            @Override
            public void onChange(Activity activity, Fragment fragment) {

            }
        });
    }

    /**
     * Example: if a first activity intent was recorded, the first call returns cold with the trace
     * start time. After going to background and back, where class X is both paused and in front,
     * the result depends on creation state. If X was created without saved state, the call returns
     * warm with the create time. If X was not created, it returns hot with the start time.
     */
    public static Pair<LaunchMode, Long> getLaunchMode(String className) {
        if (launchMode == null) {
            if (firstActivityIntent != null) {
                launchMode = LaunchMode.CLOD_LAUNCH;
                return new Pair<>(launchMode, TraceManager.getTraceStartTime());
            } else if (className.equals(pausedActivity)) {
                if (className.equals(frontActivity)) {
                    launchMode = LaunchMode.WARM_LAUNCH;
                    return new Pair<>(launchMode, createdTimeMillis);
                } else {
                    launchMode = LaunchMode.UNKNOWN_LAUNCH;
                    return new Pair<>(launchMode, 0L);
                }
            } else {
                launchMode = LaunchMode.UNKNOWN_LAUNCH;
                return new Pair<>(launchMode, 0L);
            }
        } else if (fromBackground) {
            // Clearing here means each background transition is classified at most once, and later
            // calls fall through to unknown.
            fromBackground = false;
            if (className.equals(pausedActivity)) {
                if (className.equals(frontActivity)) {
                    // A created activity that has saved state matches neither branch and drops to
                    // the unknown result at the end.
                    if (activityCreated && !hasSavedState) {
                        launchMode = LaunchMode.WARM_LAUNCH;
                        return new Pair<>(launchMode, createdTimeMillis);
                    } else if (!activityCreated) {
                        launchMode = LaunchMode.HOT_LAUNCH;
                        return new Pair<>(launchMode, startedTimeMillis);
                    }
                } else {
                    launchMode = LaunchMode.UNKNOWN_LAUNCH;
                    return new Pair<>(launchMode, 0L);
                }
            } else {
                launchMode = LaunchMode.UNKNOWN_LAUNCH;
                return new Pair<>(launchMode, 0L);
            }
        }
        launchMode = LaunchMode.UNKNOWN_LAUNCH;
        return new Pair<>(launchMode, 0L);
    }
}
