/*
 * A Gson-mapped record for one AI highlight clip: snake_case JSON keys map to the unique name,
 * start and end times in seconds, highlight name and alias id. localPath and vid sit outside the
 * constructor, so equals, hashCode and copy ignore them.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.google.gson.annotations.SerializedName

public data class AiBuildInfo (
    @SerializedName("unique_name")
    val uniqueName:String = "",
    @SerializedName("st_time")
    val startS:Float = 0F,
    @SerializedName("ed_time")
    val endS:Float = 0F,
    @SerializedName("highlight_name")
    val highlightName:String = "",
    @SerializedName("alias_id")
    val aliasId:String = ""
) {
    var localPath = ""
    var vid = ""
}
