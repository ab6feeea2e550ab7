package com.bytedance.game.showmaker.impl.record.utils

import android.os.Handler
import android.os.Looper

/**
 * A tick on the main thread every intervalMillis, for at most totalMillis; with repeat false it
 * ticks once. restart moves the next tick and passes data to it.
 */
abstract class SyncRecordingTimeTask(
    private val totalMillis: Long,
    private val intervalMillis: Long,
    private val repeat: Boolean
) {
    private val handler = Handler(Looper.getMainLooper())
    private var startTime = 0L
    private var phaseIndex = 0L
    private var pendingData: Any? = null
    /**
     * The data is taken once, so only the first tick after a restart gets it.
     */
    private val tick = object : Runnable {
        override fun run() {
            val data = pendingData
            pendingData = null
            onTick(phaseIndex++, data)
            // Reschedules only while the next tick falls within totalMillis of start: total 3000,
            // interval 1000, 2100 ms elapsed gives 3100, so it stops.
            if (repeat && System.currentTimeMillis() - startTime + intervalMillis <= totalMillis) {
                handler.postDelayed(this, intervalMillis)
            }
        }
    }

    abstract fun onTick(phaseIndex: Long, data: Any?)

    fun start(delayMillis: Long) {
        startTime = System.currentTimeMillis()
        handler.postDelayed(tick, delayMillis)
    }

    fun restart(delayMillis: Long, data: Any?) {
        // startTime is kept, so the total window still counts from start.
        handler.removeCallbacks(tick)
        pendingData = data
        handler.postDelayed(tick, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
