package com.bytedance.gmvideoplayer.player.base.api

/**
 * readAt fills buffer starting at offset and may return fewer than size bytes.
 */
interface DataSource {

    fun close()

    fun getSize(): Long

    /**
     * @return number of bytes actually read.
     */
    fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int
}
