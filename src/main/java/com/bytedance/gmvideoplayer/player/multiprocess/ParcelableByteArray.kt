/*
 * Carries bytes across Binder, writing only the first size bytes. A reused array that is larger
 * than its valid data is therefore sent trimmed.
 */
package com.bytedance.gmvideoplayer.player.multiprocess

import android.os.Parcel
import android.os.Parcelable

class ParcelableByteArray(val data: ByteArray) : Parcelable {

    /**
     * Count of valid bytes, which may be set below data.size.
     */
    var size = data.size

    constructor(size: Int) : this(ByteArray(size))

    /**
     * The array is allocated from the leading int, so its length matches the length prefix that
     * readByteArray reads next.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        parcel.readByteArray(data)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeInt(size)
        parcel?.writeByteArray(data, 0, size)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The Parcelable framework looks up CREATOR as a static field, which JvmField provides.
         */
        @JvmField
        val CREATOR = BufferCreator()
    }

    class BufferCreator : Parcelable.Creator<ParcelableByteArray> {

        override fun createFromParcel(parcel: Parcel): ParcelableByteArray {
            return ParcelableByteArray(parcel)
        }

        override fun newArray(size: Int): Array<ParcelableByteArray?> {
            return arrayOfNulls(size)
        }
    }
}
