/*
 * Adapts a compliance-module cookie callback to the caller's rocketapi CookieResult callback.
 * Success forwards the error and status unchanged. Failure first passes the error's code, message,
 * extra code and extra message through ComplianceErrorCodeMapping, then forwards the remapped
 * error with the original status.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.utils.ComplianceErrorCodeMapping
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.account.CookieResult

class CookieCallback(private val callback: ICallback<CookieResult>?) :
    ICallback<com.bytedance.ttgame.module.compliance.api.cookie.CookieResult> {
    override fun onSuccess(result: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        notifySuccess(result)
    }

    override fun onFailed(error: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        notifyFailure(error)
    }

    /**
     * A safe call skips evaluating its arguments, so result!! only runs when callback is non-null;
     * a null result then throws NullPointerException.
     */
    fun notifySuccess(result: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        callback?.onSuccess(
            CookieResult(
                result!!.gsdkError,
                result.status
            )
        )
    }

    fun notifyFailure(error: com.bytedance.ttgame.module.compliance.api.cookie.CookieResult?) {
        // This runs before the safe call below, so a null error or a null gsdkError throws even
        // when callback is null.
        val gsdkError = error!!.gsdkError!!
        val gsdkErrorNew = ComplianceErrorCodeMapping.convertErrorCode(
            gsdkError.code,
            gsdkError.message,
            gsdkError.extraErrorCode,
            gsdkError.extraErrorMessage
        )
        callback?.onFailed(
            CookieResult(
                gsdkErrorNew,
                error.status
            )
        )
    }
}
