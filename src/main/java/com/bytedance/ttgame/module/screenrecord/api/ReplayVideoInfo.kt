package com.bytedance.ttgame.module.screenrecord.api

import com.google.gson.annotations.SerializedName

/**
 * 回放视频信息
 *
 */
class ReplayVideoInfo {
    /**
     * 视频类型
     */
    @SerializedName("video_type")
    var videoType = 0

    /**
     * 业务视频id
     */
    @SerializedName("aid")
    var aliasId = ""

    /**
     * 视频id
     */
    @SerializedName("vid")
    var vid = ""

    /**
     * 视频播放地址
     */
    @SerializedName("url")
    var playUrl = ""

    /**
     * 视频封面地址
     */
    @SerializedName("cover")
    var coverUrl = ""

    /**
     * 任务id
     */
    @SerializedName("round_id")
    var taskId = ""

    /**
     * 模板额外数据
     */
    @SerializedName("template_extra")
    var templateExtra = ""

    /**
     * 视频文件的 md5
     */
    @SerializedName("video_md5")
    var md5: String = ""
}
