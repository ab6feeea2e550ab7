/*
 * Gson-mapped reply listing the chosen pictures with an alias id and match details;
 * toPictureNameList keeps only each entry's picName, in list order.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.annotations.SerializedName

data class PicturePickResponseData(
    @SerializedName("choose_pics")
    var pickedList: List<PicturePicked> = mutableListOf(),
    @SerializedName("alias_id")
    var aliasId: String = "",
    @SerializedName("match_info")
    var matchInfo: String = "",
    @SerializedName("match_success")
    var matchSuccess: Boolean = true
) {

    fun toPictureNameList(): List<String> {
        return pickedList.map { it.picName }
    }
}
