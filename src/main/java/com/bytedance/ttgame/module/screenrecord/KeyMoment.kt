/*
 * Pairs a timestamp in microseconds with a priority for one moment.
 */
package com.bytedance.ttgame.module.screenrecord

data class KeyMoment(
    val timeStampUs: Long,
    val priority: Int,
)
