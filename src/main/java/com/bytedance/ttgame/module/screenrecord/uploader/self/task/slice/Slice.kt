/*
 * Describes one numbered chunk of a file by its offset and size, reads those bytes on demand, and
 * orders chunks by their number.
 */
package com.bytedance.ttgame.module.screenrecord.uploader.self.task.slice

import java.io.File
import java.io.RandomAccessFile
import kotlin.comparisons.compareValues

data class Slice(
    val file: File,
    val num: Int,
    val offset: Long,
    val size: Int
): Comparable<Slice> {

    fun getData(): ByteArray {
        val result = ByteArray(size)
        RandomAccessFile(file, "r").use {
            it.seek(offset)
            // Any bytes past the end of the file stay zero.
            it.read(result)
        }
        return result
    }

    override fun compareTo(other: Slice): Int =
        compareValues(num, other.num)
}
