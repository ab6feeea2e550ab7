package com.bytedance.game.showmaker.impl.record.utils

import android.content.Context
import android.os.StatFs
import java.io.File

/** Free space of the folder recordings go to, and the video path of a round. */
object StorageSpace {
    @Volatile
    private var recordDir: File? = null

    @Volatile
    private var availableBytes = 0L

    fun refresh(context: Context) {
        // Falls back to internal files when external storage is unavailable.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "screen_record")
        dir.mkdirs()
        recordDir = dir
        availableBytes = try {
            StatFs(dir.absolutePath).availableBytes
        } catch (e: IllegalArgumentException) {
            // StatFs throws on an unusable path; that reads as no free space.
            0L
        }
    }

    fun getAvailableBytes(): Long = availableBytes

    fun getVideoPath(roundId: String): String = File(recordDir, "video_$roundId.mp4").absolutePath
}
