/*
 * Holds a friend's open ID, nickname and avatar URL, all nullable.
 */
package com.bytedance.ttgame.rocketapi.account.internal

data class FriendInfo(
    val openId: String?,
    val nickName: String?,
    val avatarUrl: String?
)
