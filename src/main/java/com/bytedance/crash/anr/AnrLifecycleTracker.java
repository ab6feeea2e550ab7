package com.bytedance.crash.anr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.crash.Global;

/**
 * Tells AnrManager whether the app is in the foreground: some activity started.
 */
final class AnrLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private Application application;
    private int started;

    void start() {
        Context context = Global.getContext();
        // Registers only once, and only when the context is the Application. With no context yet,
        // start can be called again later.
        if (application == null && context instanceof Application) {
            application = (Application) context;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    void stop() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
            application = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        AnrManager.setForeground(true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no matching start leaves the count at zero, not negative. That happens when
        // the tracker registered while an activity was already started. Foreground ends only when
        // the last started activity stops.
        if (started > 0 && --started == 0) {
            AnrManager.setForeground(false);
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
