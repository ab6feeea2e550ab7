package com.bytedance.ttgame.module.screenrecord.api

/**
 * 录屏配置信息
 *
 * @property quality 视频质量类型
 * @property captureFPS 录屏帧率
 * @property audioEngineType 音频引擎类型
 * @property videoOffset 视频偏移值
 * @property audioOffset 音频偏移值
 * @property audioPath 音频地址
 * @property targetGameFPS 目标游戏帧率
 * @property enableAudioMix 是否开启音频混音
 *
 */

data class RecordConfig @JvmOverloads constructor(
    var quality: Quality?,
    var captureFPS: Int = 30,
    var audioEngineType: AudioEngineType,//引擎类型
    @Deprecated("unused")
    var videoOffset: Long = 0,
    @Deprecated("unused")
    var audioOffset: Long = 0,
    var audioPath: String? = "",
    var targetGameFPS: Int = 0,
    var enableAudioMix: Boolean = false,
)
