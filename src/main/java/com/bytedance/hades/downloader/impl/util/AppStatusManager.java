package com.bytedance.hades.downloader.impl.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app is in the foreground (some activity started) and calls the listeners when
 * that changes.
 */
public class AppStatusManager implements Application.ActivityLifecycleCallbacks {

    public interface AppStatusChangeListener {
        void onAppForeground();

        void onAppBackground();
    }

    private static volatile AppStatusManager instance;

    /**
     * Copy-on-write, so a listener can be added while a lifecycle callback is walking the list.
     */
    private final List<AppStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized = false;
    /**
     * Count of activities started and not yet stopped; the app is in the foreground while it is
     * above 0.
     */
    private int startedActivities = 0;

    public static AppStatusManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusManager.class) {
                if (instance == null) {
                    instance = new AppStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers once; a context whose application is not an Application is ignored.
     */
    public void init(Context context) {
        // initialized turns true only after a registration succeeds, so a call that was ignored
        // can be made again with another context.
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            initialized = true;
        }
    }

    public void registerAppSwitchListener(AppStatusChangeListener listener) {
        // Null listeners and ones already added are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the step from 0 to 1 reports foreground, so a second activity
        // starting over the first reports nothing.
        if (startedActivities++ == 0) {
            for (AppStatusChangeListener listener : listeners) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below 0 when a stop arrives for an activity started
        // before init. Only the step from 1 to 0 reports background.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (AppStatusChangeListener listener : listeners) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
