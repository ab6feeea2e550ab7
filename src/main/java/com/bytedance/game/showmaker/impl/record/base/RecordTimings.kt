package com.bytedance.game.showmaker.impl.record.base

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Named stopwatches for the durations the record events report, in ms. */
object RecordTimings {
    /**
     * A concurrent map, so stopwatches may be begun and ended on different threads.
     */
    private val starts = ConcurrentHashMap<String, Long>()

    fun begin(name: String) {
        // Elapsed realtime also counts deep sleep and ignores wall-clock changes. Beginning a name
        // again restarts it.
        starts[name] = SystemClock.elapsedRealtime()
    }

    /** Time since begin, the stopwatch keeps running; -1 if it was never begun. */
    fun elapsed(name: String): Long {
        val start = starts[name] ?: return -1L
        return SystemClock.elapsedRealtime() - start
    }

    /** Time since begin, the stopwatch is removed; -1 if it was never begun. */
    fun end(name: String): Long {
        val start = starts.remove(name) ?: return -1L
        return SystemClock.elapsedRealtime() - start
    }
}
