package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 视频导出结果
 *
 * @property id 本次录制的标识ID
 * @property videoPath 视频文件保存路径
 * @property offsetMs 偏移值（单位：ms）
 */
data class RecordVideoResult(
    val id: String,
    val videoPath: String,
    val offsetMs: Long,
    val gsdkError: GSDKError = GSDKError(0, "success")
)
