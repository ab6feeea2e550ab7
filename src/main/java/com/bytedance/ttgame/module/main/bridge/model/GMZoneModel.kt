package com.bytedance.ttgame.module.main.bridge.model

/**
 * 游戏大区模型
 */
data class GMZoneModel(
    val zoneName: String?,
    val zoneId: Int?,
    val channelId: String?,
    val extraInfo: String?,
    val extraKV: Map<String, String>?,
    val servers: List<GMServerModel>?
)
