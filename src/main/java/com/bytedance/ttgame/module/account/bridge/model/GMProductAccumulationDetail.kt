/*
 * One accumulation detail entry, where every field is nullable.
 */
package com.bytedance.ttgame.module.account.bridge.model

data class GMProductAccumulationDetail(
    val itemId: String?,
    val coinNumber: Long?,
    val itemNumber: Long?,
    val levelNumber: Long?
)
