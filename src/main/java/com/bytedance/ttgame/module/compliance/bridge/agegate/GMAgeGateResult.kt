@file:JvmName("GMAgeGateResultKt")

package com.bytedance.ttgame.module.compliance.bridge.agegate

import com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult

/**
 * The age gate result as the engine receives it.
 */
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

/**
 * A result without an error gets the unknown compliance error code.
 */
fun transformAgeGateResult(ageGateResult: AgeGateResult): GMAgeGateResult {
    /**
     * A null error gives COMPLIANCE_ERROR_UNKNOWN with empty texts and extraErrorCode 0. The time,
     * window, age and cooling values pass through unchanged.
     */
    val gsdkError = ageGateResult.gsdkError
    /**
     * The engine never gets null strings; missing error texts become "".
     */
    return GMAgeGateResult(
        code = gsdkError?.code ?: AgeGateErrorManager.COMPLIANCE_ERROR_UNKNOWN,
        message = gsdkError?.message ?: "",
        extraErrorCode = gsdkError?.extraErrorCode ?: 0,
        extraErrorMessage = gsdkError?.extraErrorMessage ?: "",
        additionalInfo = gsdkError?.additionalInfo ?: "",
        currentTimestamp = ageGateResult.currentTimeStamp,
        windowType = ageGateResult.windowType,
        limitAge = ageGateResult.limitAge,
        isInCoolingPeriod = ageGateResult.isInCoolingPeriod
    )
}
