/*
 * Single Gson-mapped picture entry whose pic_name defaults to an empty string.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class PicturePicked(
    @SerializedName("pic_name")
    val picName: String = ""
)
