/*
 * Describes a frame of a given width and height whose bytes are held either in a SharedMemory
 * region or in a ByteBuffer, plus a size value. Each public constructor sets only one of the two
 * holders and leaves the other null. As a Parcelable it writes and reads width, height, the shared
 * memory and size.
 */
package com.bytedance.gmvideoplayer.player.base.api

import android.os.Parcel
import android.os.Parcelable
import android.os.SharedMemory
import java.nio.ByteBuffer

class FrameBuffer: Parcelable {
    constructor(width: Int, height: Int, memory: SharedMemory, size: Int) {
        this.width = width
        this.height = height
        this.sharedMemory = memory
        this.size = size
    }

    constructor(width: Int, height: Int, buffer: ByteBuffer, size: Int) {
        this.width = width
        this.height = height
        this.buffer = buffer
        this.size = size
    }

    var width = 0
    var height = 0
    var sharedMemory: SharedMemory? = null
    var size = 0
    var buffer: ByteBuffer? = null


    /**
     * Reads width, height, shared memory and size in the same order that writeToParcel writes
     * them, so reordering either side would misassign the values. buffer is not in the parcel and
     * stays null.
     */
    constructor(parcel: Parcel) {
        width = parcel.readInt()
        height = parcel.readInt()
        sharedMemory = parcel.readParcelable(SharedMemory::class.java.classLoader)
        size = parcel.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the SharedMemory handle is parcelled, so a frame built from a ByteBuffer is read back
     * with both sharedMemory and buffer null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeParcelable(sharedMemory, flags)
        parcel.writeInt(size)
    }

    companion object CREATOR : Parcelable.Creator<FrameBuffer> {
        override fun createFromParcel(parcel: Parcel): FrameBuffer {
            return FrameBuffer(parcel)

        }

        override fun newArray(size: Int): Array<FrameBuffer?> {
            return arrayOfNulls(size)

        }
    }



}
