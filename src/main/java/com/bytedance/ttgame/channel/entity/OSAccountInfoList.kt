/*
 * Wraps the account list that Gson reads from the JSON "list" key.
 */
package com.bytedance.ttgame.channel.entity

import com.google.gson.annotations.SerializedName

data class OSAccountInfoList(
    // 安卓账号列表
    @SerializedName("list")
    val osAccountInfos: List<OSAccountItem>
)
