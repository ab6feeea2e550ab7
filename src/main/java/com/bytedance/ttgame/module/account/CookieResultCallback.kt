/*
 * Converts compliance-module cookie results into the account API CookieResult and keeps the
 * status. Success errors pass through as they are, while failure errors are remapped by
 * ComplianceErrorCodeMapping.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.utils.ComplianceErrorCodeMapping
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.account.CookieResult

/**
 * Cookie 结果回调
 */
class CookieResultCallback(
    private val callback: ICallback<CookieResult>?
) : ICallback<com.bytedance.ttgame.module.compliance.api.cookie.CookieResult> {

    override fun onSuccess(result: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        handleSuccess(result)
    }

    override fun onFailed(result: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        handleFailure(result!!)
    }

    private fun handleSuccess(result: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        callback?.onSuccess(CookieResult(result!!.gsdkError, result.status))
    }

    private fun handleFailure(result: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult) {
        // A failure result must hold a gsdkError, and all four of its code and message fields go
        // into the mapping.
        val error = result.gsdkError!!
        val newError = ComplianceErrorCodeMapping.convertErrorCode(
            error.code, error.message,
            error.extraErrorCode, error.extraErrorMessage
        )
        // Only the error is swapped; the status is copied from the original result.
        callback?.onFailed(CookieResult(newError, result.status))
    }

}
