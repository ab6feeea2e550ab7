package com.bytedance.game.showmaker.impl.record.policy

import com.bytedance.game.showmaker.api.record.VideoQuality
import com.bytedance.game.showmaker.impl.record.base.RecordSettings

/** Storage threshold and highest quality allowed, from the record settings. */
object RecordSizePolicy {
    /**
     * An explicit 0 still counts as enabled; only a missing key disables the check.
     */
    fun isMinSizeEnabled(): Boolean = RecordSettings.getModuleSettings().has("min_available_bytes")

    fun getMinSize(): Long = RecordSettings.getModuleSettings().optLong("min_available_bytes", 0L)

    fun adjustVideoQuality(quality: VideoQuality): VideoQuality {
        val maxLevel = RecordSettings.getModuleSettings().optInt("max_quality", VideoQuality.R_720P.ordinal)
        // Only ever lowers the quality. A negative max_quality maps to the lowest one.
        return if (quality.ordinal > maxLevel) VideoQuality.values()[maxLevel.coerceAtLeast(0)] else quality
    }
}
