/*
 * Converts an AgeGateResult into a GMAgeGateResult, taking the error fields from its optional
 * gsdkError and copying the age gate fields directly.
 */
@file:JvmName("GMAgeGateResultKt")

package com.bytedance.ttgame.module.account.bridge.model

import com.bytedance.ttgame.rocketapi.account.AgeGateResult

fun transformAgeGateResult(ageGateResult: AgeGateResult): GMAgeGateResult {
    // When gsdkError is null, each error field falls back on its own: the messages become empty
    // strings and extraErrorCode becomes 0.
    val gsdkError = ageGateResult.gsdkError
    return GMAgeGateResult(
        // -105999 is used when the result carries no error
        code = gsdkError?.code ?: -105999,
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
