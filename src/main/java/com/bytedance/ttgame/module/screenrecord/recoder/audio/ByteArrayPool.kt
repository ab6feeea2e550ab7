package com.bytedance.ttgame.module.screenrecord.recoder.audio

import java.util.LinkedList

/**
 * Reuses the byte arrays that carry audio frames from the hook's thread to the writer's thread,
 * holding at most maxBytes in all; when they are all in use, getBuf gives null.
 */
class ByteArrayPool(private val maxBytes: Int) {

    private val free = LinkedList<ByteArray>()
    private var allocated = 0

    @Synchronized
    fun getBuf(size: Int): ByteArray? {
        val iterator = free.iterator()
        while (iterator.hasNext()) {
            val buf = iterator.next()
            // A free array may be longer than asked, so callers must use the size they asked for,
            // not buf.size.
            if (buf.size >= size) {
                iterator.remove()
                return buf
            }
        }
        // Counts new arrays only and never shrinks. With maxBytes 4096, two new 2048-byte arrays
        // use it all, so a third request gets null until one is returned.
        if (allocated + size > maxBytes) {
            return null
        }
        allocated += size
        return ByteArray(size)
    }

    @Synchronized
    fun returnBuf(buf: ByteArray) {
        free.add(buf)
    }
}
