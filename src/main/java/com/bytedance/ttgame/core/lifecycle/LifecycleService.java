package com.bytedance.ttgame.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the application's activities: keeps the top and the main activity and passes every
 * activity event on to the registered callbacks.
 */
public class LifecycleService implements ILifecycleService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService";
    private static final String SELF = "com.bytedance.ttgame.core.lifecycle.LifecycleService";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Dispatch loops iterate over a snapshot, so a callback may register during a dispatch without
     * an exception. The new callback is first called on the next event.
     */
    private final List<IActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Held weakly so that a finished activity can be collected. Volatile because the getters may
     * run on other threads.
     */
    private volatile WeakReference<Activity> topActivity;
    private volatile WeakReference<Activity> mainActivity;
    private Application application;
    private String mainActivityName;
    /**
     * The first activity created in the process is the launch activity. This flag is never reset,
     * so later activities never count as launch.
     */
    private boolean launchActivityCreated;
    private volatile boolean sdkInitialized;

    @Override
    public void init(Application application, String mainActivityName) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "init", new String[]{"android.app.Application", "java.lang.String"}, "void");
        // Registered once an application; a second init only updates the main activity name.
        this.mainActivityName = mainActivityName;
        // Registering with a different application registers the tracker again, and the earlier
        // application keeps its registration.
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(tracker);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "init", new String[]{"android.app.Application", "java.lang.String"}, "void");
    }

    @Override
    public void onSdkInitialized() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "onSdkInitialized", new String[]{}, "void");
        // Only the first call dispatches. A main activity destroyed before this call gets no
        // notice.
        boolean first = !sdkInitialized;
        sdkInitialized = true;
        // A main activity created before init hears of it now.
        if (first && mainActivity != null && mainActivity.get() != null) {
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onMainActivityCreatedAfterSdkInitialized();
            }
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "onSdkInitialized", new String[]{}, "void");
    }

    @Override
    public void registerActivityLifecycleCallbacks(IActivityLifecycleCallback callback) {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "registerActivityLifecycleCallbacks", new String[]{"com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"}, "void");
        if (callback != null) {
            callbacks.add(callback);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "registerActivityLifecycleCallbacks", new String[]{"com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"}, "void");
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getTopActivity", new String[]{}, "java.lang.ref.WeakReference");
        WeakReference<Activity> result = topActivity;
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getTopActivity", new String[]{}, "java.lang.ref.WeakReference");
        return result;
    }

    @Override
    public WeakReference<Activity> getMainActivity() {
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getMainActivity", new String[]{}, "java.lang.ref.WeakReference");
        WeakReference<Activity> result = mainActivity;
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getMainActivity", new String[]{}, "java.lang.ref.WeakReference");
        return result;
    }

    /**
     * With no name given, the launch activity counts as main. Otherwise the name may be the binary
     * name (Outer$Inner) or the canonical name (Outer.Inner).
     */
    private boolean isMainActivity(Activity activity, boolean isLaunch) {
        if (mainActivityName == null || mainActivityName.isEmpty()) {
            return isLaunch;
        }
        return mainActivityName.equals(activity.getClass().getName())
                || mainActivityName.equals(activity.getClass().getCanonicalName());
    }

    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The order is launch callbacks, then main, then after-init, then the general created
            // event, so a listener always sees launch before anything else.
            boolean isLaunch = !launchActivityCreated;
            launchActivityCreated = true;
            topActivity = new WeakReference<>(activity);
            if (isLaunch) {
                for (IActivityLifecycleCallback callback : callbacks) {
                    callback.onLaunchActivityCreated(activity, savedInstanceState);
                }
            }
            if (isMainActivity(activity, isLaunch)) {
                mainActivity = new WeakReference<>(activity);
                for (IActivityLifecycleCallback callback : callbacks) {
                    callback.onMainActivityCreated(activity, savedInstanceState);
                }
                // A main activity created after init hears of it here, and one created before
                // hears of it from onSdkInitialized, so each gets one notice.
                if (sdkInitialized) {
                    for (IActivityLifecycleCallback callback : callbacks) {
                        callback.onMainActivityCreatedAfterSdkInitialized();
                    }
                }
            }
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Set on resume too, so returning to an earlier activity makes it the top one again.
            topActivity = new WeakReference<>(activity);
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the held activity is the one destroyed. Otherwise top stays null
            // until the next create or resume.
            if (topActivity != null && topActivity.get() == activity) {
                topActivity = null;
            }
            if (mainActivity != null && mainActivity.get() == activity) {
                mainActivity = null;
            }
            for (IActivityLifecycleCallback callback : callbacks) {
                callback.onActivityDestroyed(activity);
            }
        }
    };
}
