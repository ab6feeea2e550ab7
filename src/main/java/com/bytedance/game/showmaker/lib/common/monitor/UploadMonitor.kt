package com.bytedance.game.showmaker.lib.common.monitor

import com.bytedance.game.showmaker.api.core.model.MakerError

/**
 * Reports one finished upload: its result, uploader type, time, bytes, slices, speed limit and the
 * speed reached (bytes per second).
 */
object UploadMonitor {
    @JvmStatic
    fun report(error: MakerError, uploadType: Int, durationMs: Long, totalSize: Long, sliceNum: Long, maxSpeed: Int) {
        // Bytes per second, integer division: 5,000,000 bytes in 2,000 ms gives 2,500,000. A
        // duration of 0 or less gives 0 instead of dividing by it.
        val speed = if (durationMs > 0) totalSize * 1000 / durationMs else 0
        // Every figure, speed included, goes as a category, not a metric.
        Monitor.eventFactory.newEvent("gsdk_replay_rate")
            .category("result", error.code)
            .category("upload_type", uploadType)
            .category("limit_speed", maxSpeed)
            .category("duration", durationMs)
            .category("total_size", totalSize)
            .category("slice_num", sliceNum)
            .category("speed", speed)
            .extra("error", error.toString())
            .report()
    }
}
