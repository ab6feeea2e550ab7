/*
 * Wraps one image URL, read by Gson from the JSON key image_url.
 */
package com.bytedance.ttgame.module.mediaupload.api

import com.google.gson.annotations.SerializedName

data class DownLoadImageResult(
        @SerializedName("image_url")
        val url: String?
)
