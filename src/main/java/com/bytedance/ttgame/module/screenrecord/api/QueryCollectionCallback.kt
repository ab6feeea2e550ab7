package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface QueryCollectionCallback {
    /**
     * Reports error, success flag, alias id, cover info and replay ranges. Callers may omit the
     * last three, which default to empty.
     */
    fun onResult(
        gsdkError: GSDKError,
        result: Boolean,
        aliasId: String = "",
        coverInfo: String = "",
        collectionList: List<ReplayRangeInfo> = ArrayList()
    )
}
