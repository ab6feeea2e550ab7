package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.api.core.model.MakerError

/**
 * Reports how long a maker operation took and how it ended, the same event ApiMonitor sends.
 */
class DurationMonitor private constructor() {

    fun report(name: String, durationMs: Long, error: MakerError) {
        // Sends the same event shape as ApiMonitor: name as the event, duration as the cost
        // metric.
        ApiMonitor.record(name, durationMs, error)
    }

    companion object {
        @JvmStatic
        val instance = DurationMonitor()
    }
}
