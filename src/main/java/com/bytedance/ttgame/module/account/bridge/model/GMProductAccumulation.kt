/*
 * A holder for one accumulation activity and its detail list, where every field is nullable.
 */
package com.bytedance.ttgame.module.account.bridge.model

data class GMProductAccumulation(
    val accId: Long?,
    val currentSum: Long?,
    val startTime: Long?,
    val endTime: Long?,
    val version: Int?,
    val giftType: String?,
    val details: List<GMProductAccumulationDetail>?,
)
