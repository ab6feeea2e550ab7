package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 获取图片资源列表回调
 */
interface QueryPictureListCallback {

    /**
     * 结果回调
     *
     * @param gsdkError 平台返回码
     * @param result 结果
     * @param templateExtra 额外信息
     * @param pictureNameList 文件名列表
     */
    fun onResult(
        gsdkError: GSDKError,
        result: Boolean,
        templateExtra: String = "",
        pictureNameList: List<String> = ArrayList()
    )
}
