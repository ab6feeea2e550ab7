/*
 * Holds a bundle's download URL, size and version, which Gson reads into the timestamp field.
 */
package com.bytedance.ttgame.module.screenrecord

import com.google.gson.annotations.SerializedName

data class EditorRes(
        @SerializedName("bundle_url")
        val url: String,
        @SerializedName("size")
        val size: Long,
        @SerializedName("version")
        val timestamp: Long,
)
