package com.bytedance.game.showmaker.service.lifecycle

import android.util.Log
import java.lang.ref.WeakReference

/**
 * Keeps track of the remote service and activity instances alive in this process, held weakly so
 * tracking never keeps one alive.
 */
object LifecycleTracker {
    private const val TAG = "LifecycleTracker"
    private val components = mutableListOf<WeakReference<Any>>()

    @Synchronized
    fun track(component: Any) {
        // Cleared references are pruned on each call, so the logged count is the instances still
        // alive plus the new one.
        components.removeAll { it.get() == null }
        components.add(WeakReference(component))
        Log.d(TAG, "track ${component.javaClass.simpleName}, alive: ${components.size}")
    }
}
