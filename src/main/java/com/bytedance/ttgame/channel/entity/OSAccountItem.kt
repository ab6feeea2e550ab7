package com.bytedance.ttgame.channel.entity

import com.google.gson.annotations.SerializedName

/**
 * 安卓账号信息
 */
data class OSAccountItem(
    @SerializedName("os")
    val os: String?,
    @SerializedName("sdk_open_id")
    val sdkOpenId: String?,
    // 当前是否登录了当前角色
    @SerializedName("is_current_login")
    val isCurrentLogin: Boolean,
    @SerializedName("role_id")
    val roleId: String?,
    @SerializedName("role_name")
    val roleName: String?,
    @SerializedName("role_level")
    val roleLevel: String?,
    @SerializedName("role_avatar")
    val roleAvatar:String?,
    @SerializedName("server_id")
    val serverId:Int,
    @SerializedName("server_name")
    val serverName: String?,
)
