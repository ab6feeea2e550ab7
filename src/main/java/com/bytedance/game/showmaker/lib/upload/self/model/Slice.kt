/*
 * Describes one chunk of a file by its byte offset and size; slices sort by num.
 */
package com.bytedance.game.showmaker.lib.upload.self.model

import java.io.File

data class Slice(val file: File, val num: Int, val offset: Long, val size: Int) : Comparable<Slice> {
    var progress = 0f
    override fun compareTo(other: Slice): Int {
        return compareValues(num, other.num)
    }
}
