/*
 * Holds a replay time range plus three optional naming strings, which default to empty.
 */
package com.bytedance.ttgame.module.screenrecord.api

/**
 * 回放视频信息
 *
 * @property startTime 视频回放开始时间
 * @property endTime 视频回放结束时间
 *
 */
data class ReplayRangeInfo(
    val startTime: Float,
    val endTime: Float,
    val uniqueName: String = "",
    val aliasId: String = "",
    val highlightName: String = ""
) {
    constructor(startTime: Float, endTime: Float) : this(startTime, endTime, "", "", "")
}
