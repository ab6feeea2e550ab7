package com.bytedance.ttgame.module.screenrecord.bridge.model

/**
 * Cloud fields are nullable; local edit fields below are not, and duration, videoName,
 * templateExtra and md5 stay mutable after construction.
 */
data class GMReplayVideo(
    val gAid: String?,//aid
    val shareId: String?,//分享 id
    val vid: String?,//视频 id
    val playUrl: String?,//视频下载 url
    val videoType: Int?,//视频类型
    val coverUrl: String?,//封面地址
    val reward: Long?,//奖励点数
    val isShared: Boolean?,//是否分享
    val createTime: Long?,//视频创建时间

    val taskId: String?,//任务 id
    val editType: Int,  //剪辑类型
    val editMode: Int,      //剪辑模式
    val status: Int,        //合成状态
    val storageState: Int,   //状态
    val localPath: String?,  //本地地址
    val size: Long,         //视频大小，单位 字节

    var duration: Long,     //时长，单位 毫秒
    var videoName: String,
    var templateExtra: String,
    var md5: String
)
