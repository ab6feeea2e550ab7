/*
 * Holds one picked picture's name from JSON, plus localPath and tosKey, which are set later and
 * stay out of equals and copy.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

internal data class PicturePicked(
    @SerializedName("pic_name")
    val picName: String = ""
) {
    var localPath = ""
    var tosKey = ""
}
