package com.bytedance.ttgame.module.compliance.api.agegate

import com.bytedance.ttgame.base.GSDKError

/**
 * Result of judgeAgeGate: the error (code 0 on success), the server time, the window type, the
 * age limit and whether the user is in the cooling period.
 */
data class AgeGateResult(
    val gsdkError: GSDKError?,
    val currentTimeStamp: Long = 0,
    val windowType: Int = 0,
    val limitAge: Int = 0,
    val isInCoolingPeriod: Boolean = false
)
