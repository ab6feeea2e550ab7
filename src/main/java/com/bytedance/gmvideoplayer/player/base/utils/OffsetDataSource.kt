/*
 * Shows the data of another source from a fixed offset onward as a source starting at position
 * zero; reads and close pass straight through.
 */
package com.bytedance.gmvideoplayer.player.base.utils

import com.bytedance.gmvideoplayer.player.base.api.DataSource

/**
 * 在原数据源上按固定偏移读取
 */
class OffsetDataSource(private val source: DataSource, private val offset: Long) : DataSource {

    override fun close() {
        source.close()
    }

    override fun readAt(position: Long, buffer: ByteArray, bufferOffset: Int, size: Int): Int {
        return source.readAt(offset + position, buffer, bufferOffset, size)
    }

    override fun getSize(): Long {
        // For example, size 100 with offset 30 gives 70, and offset 120 gives 0 instead of a
        // negative size.
        return (source.getSize() - offset).takeIf { it >= 0L } ?: 0L
    }
}
