package com.bytedance.ttgame.module.screenrecord.lib.common

import timber.log.Timber
import java.io.File

/**
 * File helpers of the replay engine.
 */
object CommonUtil {
    /** Deletes the folder and all it holds; a missing folder is left alone. */
    @JvmStatic
    fun removeDir(dir: String) {
        File(dir).deleteRecursively()
    }

    @JvmStatic
    fun debugLog(msg: String) {
        // Every debug line shares one tag, so filtering on it shows all the engine's debug output.
        Timber.tag("screenrecord-debug").d(msg)
    }
}
