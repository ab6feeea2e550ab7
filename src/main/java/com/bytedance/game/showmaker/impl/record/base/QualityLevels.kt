package com.bytedance.game.showmaker.impl.record.base

import android.content.Context
import com.bytedance.game.showmaker.api.record.VideoQuality
import kotlin.math.max
import kotlin.math.min

/**
 * Sets each quality's size from the screen (short side 360/540/720, long side kept in the
 * screen's ratio, both even) and its custom bitrate from RecordSettings.
 */
fun VideoQuality.Companion.initQualityLevels(context: Context) {
    val metrics = context.resources.displayMetrics
    // At least 1, so a zero-sized display never divides by zero below.
    val shortSide = min(metrics.widthPixels, metrics.heightPixels).coerceAtLeast(1)
    val longSide = max(metrics.widthPixels, metrics.heightPixels).coerceAtLeast(1)
    val landscape = metrics.widthPixels >= metrics.heightPixels
    val bitrates = intArrayOf(
        RecordSettings.customLowBitrate, RecordSettings.customBaseBitrate, RecordSettings.customHighBitrate
    )
    for (quality in VideoQuality.values()) {
        // Ordinal indexes this array and the bitrates, so VideoQuality must have exactly three
        // values; ordinal 0 gets 360.
        val short = intArrayOf(360, 540, 720)[quality.ordinal]
        // Long math keeps the product from overflowing, and clearing the low bit rounds down to
        // even (1171 to 1170). A 1080x2400 screen at 540 gives 540*2400/1080 = 1200.
        val long = (short.toLong() * longSide / shortSide).toInt() and 1.inv()
        quality.width = if (landscape) long else short
        quality.height = if (landscape) short else long
        quality.customBitrate = bitrates[quality.ordinal]
    }
    inited = true
}
