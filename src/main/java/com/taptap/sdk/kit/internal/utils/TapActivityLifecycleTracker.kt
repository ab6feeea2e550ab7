/*
 * Follows the started activities of the running Application and tells the registered callbacks
 * when the app goes to the background (none started) and comes back to the foreground.
 */
package com.taptap.sdk.kit.internal.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

object TapActivityLifecycleTracker {

    private val callbacks = CopyOnWriteArrayList<TapActivityLifecycleCallbacks>()
    private var attached: Application? = null
    private val started = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
    // attached from a live screen, so the app is in the foreground then
    private var foreground = true

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            started.add(activity)
            if (!foreground) {
                foreground = true
                callbacks.forEach { it.onForeground(activity) }
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // an activity started before the kit attached is not followed
            if (!started.remove(activity) || started.isNotEmpty() || !foreground || activity.isChangingConfigurations) return
            foreground = false
            callbacks.forEach { it.onBackground(activity) }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @JvmStatic
    fun registerActivityLifecycleCallbacks(callback: TapActivityLifecycleCallbacks) {
        attach()
        callbacks.addIfAbsent(callback)
    }

    @JvmStatic
    fun unregisterActivityLifecycleCallbacks(callback: TapActivityLifecycleCallbacks) {
        callbacks.remove(callback)
    }

    // the kit attaches to the process's Application on first use
    @Synchronized
    private fun attach() {
        val app = try {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Application
        } catch (e: Exception) {
            null
        }
        if (app == null || app === attached) return
        app.registerActivityLifecycleCallbacks(activityCallbacks)
        attached = app
        // the screens of an earlier Application are gone
        callbacks.clear()
        started.clear()
        foreground = true
    }
}
