package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 查询分享信息
 */
interface QueryShareInfoCallback {

    /**
     * 分享信息返回回调
     *
     * @param gsdkError 平台返回码
     * @param info 分享信息
     * @param shareId 分享ID
     */
    fun onResult(gsdkError: GSDKError, info: String, shareId: String)
}
