package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

interface GenerateHighLightCoverListener {
    /**
     * 导出精彩时刻封面
     * @param gsdkError       错误信息 （主要用于获取错误码）
     * @param coverPath       导出封面路径
     */
    fun onResult(gsdkError: GSDKError?, coverPath: String? = "")
}
