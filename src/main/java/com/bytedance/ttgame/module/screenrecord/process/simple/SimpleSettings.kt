package com.bytedance.ttgame.module.screenrecord.process.simple

import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings

/**
 * The simple processing's settings, from the replay settings.
 */
object SimpleSettings {
    /** On (1): the result folder falls back to the app's own folders when DCIM is missing. */
    fun isOptimizeCreateDCIM(): Boolean =
        (ScreenRecordSettings.mSettings?.optInt("optimize_create_dcim", 1) ?: 1) == 1
}
