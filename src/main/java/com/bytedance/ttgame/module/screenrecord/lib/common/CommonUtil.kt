package com.bytedance.ttgame.module.screenrecord.lib.common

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
}
