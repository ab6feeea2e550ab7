/*
 * Holds the preload cache directory, size limit and age limit, and flattens them into an Android
 * Parcel so the config can be passed between components.
 */
package com.bytedance.gmvideoplayer.player.base.preload

import android.os.Parcel
import android.os.Parcelable

/**
 * Preload config.
 */
class PreloadConfig(
        /**
         * Custom cache dir.
         */
        val cacheDirPath: String?,
        /**
         * Max cache size.
         */
        val maxCacheSize: Int,
        /**
         * Max cache age.
         */
        val maxCacheAge: Int) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them (string, then the two ints);
     * changing one order without the other mismatches the values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(), parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cacheDirPath)
        parcel.writeInt(maxCacheSize)
        parcel.writeInt(maxCacheAge)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreloadConfig> {
        override fun createFromParcel(parcel: Parcel): PreloadConfig {
            return PreloadConfig(parcel)
        }

        override fun newArray(size: Int): Array<PreloadConfig?> {
            return arrayOfNulls(size)
        }
    }
}
