/*
 * Binder service that serves another process's reads from a local DataSource. Each read returns
 * its bytes in one ParcelableByteArray that is kept and reused between calls.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.multiprocess.IInterprocessDataSource
import com.bytedance.gmvideoplayer.player.multiprocess.ParcelableByteArray

class InterprocessDataSourceImpl(private val source: DataSource) :
    IInterprocessDataSource.Stub() {

    private var wrapper: ParcelableByteArray? = null

    override fun getSize(): Long {
        return source.getSize()
    }

    override fun readAt(position: Long, fd: Int, size: Int): ParcelableByteArray {
        // The kept buffer is reused while it holds at least size bytes. For example, a read of
        // 4096 followed by one of 1024 reuses the 4096-byte array.
        val used = wrapper?.takeIf { it.data.size >= size } ?: ParcelableByteArray(size)
        wrapper = used

        // The returned count becomes size, so only the bytes actually read are written to the
        // parcel.
        used.size = source.readAt(position, used.data, 0, size)


        return used
    }

    override fun close() {
        source.close()
    }
}
