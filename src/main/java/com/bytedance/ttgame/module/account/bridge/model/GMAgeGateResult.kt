/*
 * A flat age gate result in which every field has a default, so an empty instance reads as code 0
 * and no cooling period.
 */
package com.bytedance.ttgame.module.account.bridge.model

data class GMAgeGateResult(
    val code: Int = 0,
    val message: String = "",
    val extraErrorCode: Int = 0,
    val extraErrorMessage: String = "",
    val additionalInfo: String = "",
    val currentTimestamp: Long = 0,
    val windowType: Int = 0,
    val limitAge: Int = 0,
    val isInCoolingPeriod: Boolean = false
)
