package com.bytedance.game.showmaker.lib.common.util

import java.io.File
import java.io.IOException

/**
 * File helpers of the maker SDK, taking paths as strings.
 */
object FileUtils {
    /** True for an existing regular file. */
    @JvmStatic
    fun isFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile

    /** True for an existing, non-empty regular file. */
    @JvmStatic
    fun isValidFile(path: String?): Boolean = isFile(path) && File(path!!).length() > 0

    /** The size in bytes; 0 for a missing file. */
    @JvmStatic
    fun getFileSize(path: String?): Long = if (isFile(path)) File(path!!).length() else 0L

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        // Null or empty paths give false.
        if (path.isNullOrEmpty()) {
            return false
        }
        val file = File(path)
        // Also false when the file is missing or can't be deleted.
        return file.exists() && file.delete()
    }

    /** A fresh temp file beside the target, in a directory made if needed. */
    @JvmStatic
    fun tempFileFor(path: String): File {
        val target = File(path)
        val dir = target.absoluteFile.parentFile ?: throw IOException("no directory for $path")
        if (!dir.exists() && !dir.mkdirs()) {
            throw IOException("can't create directory $dir")
        }
        // createTempFile needs a prefix of at least three characters, so a target name shorter
        // than that throws IllegalArgumentException.
        return File.createTempFile(target.name, ".tmp", dir)
    }

    /** Replaces dst with src, renaming when possible, else copying. */
    @JvmStatic
    fun moveFile(src: String, dst: String) {
        val from = File(src)
        val to = File(dst)
        // The old dst is removed first, since renameTo may not replace an existing file.
        if (to.exists() && !to.delete()) {
            throw IOException("can't replace $dst")
        }
        if (!from.renameTo(to)) {
            // renameTo fails across file systems; then the content is copied and the source
            // removed.
            from.copyTo(to, overwrite = true)
            from.delete()
        }
    }

    /** Deletes a leftover temp file, if any. */
    @JvmStatic
    fun cleanup(path: String?) {
        deleteFile(path)
    }
}
