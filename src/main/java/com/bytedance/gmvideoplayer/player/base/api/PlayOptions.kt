/*
 * Carries a single long offset for playback options. As a Parcelable it writes and reads only that
 * one long value.
 */
package com.bytedance.gmvideoplayer.player.base.api

import android.os.Parcel
import android.os.Parcelable

class PlayOptions() : Parcelable {

    var offset = 0L


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeLong(offset)
    }

    constructor(dataOffset: Long) : this() {
        offset = dataOffset
    }

    /**
     * Reads back the single long that writeToParcel wrote, so both sides must change together.
     */
    constructor(parcel: Parcel) : this() {
        offset = parcel.readLong()
    }

    companion object CREATOR : Parcelable.Creator<PlayOptions> {
        override fun createFromParcel(parcel: Parcel): PlayOptions {
            return PlayOptions(parcel)
        }

        override fun newArray(size: Int): Array<PlayOptions?> {
            return arrayOfNulls(size)
        }
    }
}
