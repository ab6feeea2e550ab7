package com.bytedance.ttgame.module.screenrecord.api

import com.bytedance.ttgame.base.GSDKError

/**
 * 音频录制信息
 *
 * @property id 本次录制的标识ID
 * @property audioPath 音频文件保存路径
 * @property offsetMs 偏移值(单位：ms)
 */
data class RecordAudioResult(
    val id: String,
    val audioPath: String,
    val offsetMs: Long,
    val gsdkError: GSDKError = GSDKError(0, "success")
)
