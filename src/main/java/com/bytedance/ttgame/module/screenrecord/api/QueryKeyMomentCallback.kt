package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface QueryKeyMomentCallback {

    /**
     * Reports error, success flag, template extras, cover info and replay ranges. Callers may omit
     * the three lists, which default to new empty lists.
     */
    fun onResult(
        gsdkError: GSDKError,
        result: Boolean,
        templateExtras: List<String> = ArrayList(),
        coverInfoList: List<String> = ArrayList(),
        rangeList: List<ReplayRangeInfo> = ArrayList()
    )
}
