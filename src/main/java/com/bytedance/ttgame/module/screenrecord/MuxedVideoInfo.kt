/*
 * Records a muxed video's first timestamp in microseconds and its duration in milliseconds.
 */
package com.bytedance.ttgame.module.screenrecord

data class MuxedVideoInfo(
    val firstTimeStampUs: Long,
    val durationTimeMill: Long,
)
