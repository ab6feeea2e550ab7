/*
 * Bridges compliance-module age gate results to the account API callback, copying each success or
 * failure field by field into the account AgeGateResult. On failure, the error is first translated
 * through ComplianceErrorCodeMapping. Both paths need a non-null result and a non-null wrapped
 * callback.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.utils.ComplianceErrorCodeMapping
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateResultCallback
import com.bytedance.ttgame.rocketapi.account.AgeGateResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback

class AgeGateResultCallback(private val callback: IAccountCallback<AgeGateResult>?) :
    IAgeGateResultCallback<com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult> {

    override fun onSuccess(result: com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult?) {
        handleSuccess(result!!)
    }

    override fun onFailed(error: com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult?) {
        handleFailure(error!!)
    }

    private fun handleSuccess(result: com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult?) {
        val ageGateResult = AgeGateResult(
            result!!.gsdkError,
            result.currentTimeStamp,
            result.windowType,
            result.limitAge,
            result.isInCoolingPeriod
        )
        callback!!.onSuccess(ageGateResult)
    }

    private fun handleFailure(result: com.bytedance.ttgame.module.compliance.api.agegate.AgeGateResult) {
        // A failure result must carry a gsdkError. Its code, message, extra code and extra message
        // all feed the mapping, and only the error is replaced, while timestamp, window type,
        // limit age and cooling flag pass through unchanged.
        val error = result.gsdkError!!
        val newError = ComplianceErrorCodeMapping.convertErrorCode(
            error.code, error.message,
            error.extraErrorCode, error.extraErrorMessage
        )

        val ageGateResult = AgeGateResult(
            newError,
            result.currentTimeStamp,
            result.windowType,
            result.limitAge,
            result.isInCoolingPeriod
        )
        callback!!.onFailed(ageGateResult)
    }

}
