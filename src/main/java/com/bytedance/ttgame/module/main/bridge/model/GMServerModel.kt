package com.bytedance.ttgame.module.main.bridge.model

/**
 * 服务器信息模型
 */
data class GMServerModel(
    val serverId: Int?,
    val serverName: String?,
    val serverType: Int?,
    val serverEntry: String?, // 服务器入口
    val opStatus: Int?, // 状态
    val realServerId: Int?, // 真实服务器id
    val isMerged: Boolean?, // 是否合并服
    val onlineLoad: Int?, // 在线负载
    val extraInfo: String?, // 扩展信息
    val tags: List<GMServerTagModel>?, // 服务器标签
    val openTimestamp: Int?, // 服务器开放时间戳
    val extraKV: Map<String, String>?, // 服务器扩展字段
    val pingAddr: String?, // ping地址
    val time: Int?
)
