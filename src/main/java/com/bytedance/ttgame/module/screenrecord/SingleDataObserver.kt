package com.bytedance.ttgame.module.screenrecord

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes one LiveData from any thread: registration and removal are posted to the handler
 * (the main thread), as LiveData asks.
 */
abstract class SingleDataObserver<T>(private val liveData: LiveData<T>, private val handler: Handler) {

    /**
     * A single observer instance, so endObserve removes exactly what startObserve added.
     */
    private val observer = Observer<T> { onChanged(it) }

    abstract fun onChanged(t: T?)

    fun startObserve() {
        // observeForever ignores lifecycles, so the observer stays registered until endObserve
        // runs.
        handler.post { liveData.observeForever(observer) }
    }

    fun endObserve() {
        handler.post { liveData.removeObserver(observer) }
    }
}
