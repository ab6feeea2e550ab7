package com.bytedance.game.showmaker.impl.record.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** Watches the lifecycle of the game activity given to startMonitor. */
open class ActivityLifecycleMonitor : Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so watching never keeps a finished game activity alive.
     */
    private var gameActivity: WeakReference<Activity>? = null
    private var application: Application? = null

    open fun startMonitor(activity: Activity) {
        // Unregisters first, so repeated starts never register this twice.
        stopMonitor()
        gameActivity = WeakReference(activity)
        application = activity.application
        application?.registerActivityLifecycleCallbacks(this)
    }

    fun stopMonitor() {
        application?.unregisterActivityLifecycleCallbacks(this)
        // The weak reference is kept, so isGameActivity still answers after stopping.
        application = null
    }

    fun isGameActivity(activity: Activity): Boolean = gameActivity?.get() === activity

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
