package com.bytedance.game.showmaker.impl.record.policy

import com.bytedance.game.showmaker.api.record.VideoQuality
import com.bytedance.game.showmaker.impl.record.base.RecordSettings
import kotlin.math.min

/** Caps the capture fps; 720p records at most at the "max_fps_720p" setting. */
object VideoFpsPolicy {
    fun adjustCaptureFps(quality: VideoQuality, fps: Int): Int {
        val settings = RecordSettings.getModuleSettings()
        // Only ever lowers fps. Every quality other than 720p uses "max_fps"; both default to 60.
        val cap = if (quality == VideoQuality.R_720P) settings.optInt("max_fps_720p", 60) else settings.optInt("max_fps", 60)
        return min(fps, cap)
    }
}
