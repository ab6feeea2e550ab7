/*
 * Wraps a friend list, a hasMore flag defaulting to false, and an error.
 */
package com.bytedance.ttgame.rocketapi.account.internal

import com.bytedance.ttgame.base.GSDKError

data class FriendsInfoResult(
    val friendInfo: List<FriendInfo>?,
    val hasMore: Boolean = false,
    val gsdkError: GSDKError?
)
