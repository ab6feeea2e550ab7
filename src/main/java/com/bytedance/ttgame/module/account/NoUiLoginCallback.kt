/*
 * Ends a login started without UI. On either outcome it logs a debug line, clears the logging-in
 * flag on the shared LoginStateHolder, and then forwards the result unchanged.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

import gsdk.impl.account.DEFAULT.LoginStateHolder

class NoUiLoginCallback(
    private val callback: IAccountCallback<UserInfoResult>?
) : IAccountCallback<UserInfoResult> {

    override fun onSuccess(result: UserInfoResult?) {
        notifySuccess(result)
    }

    override fun onFailed(error: UserInfoResult?) {
        notifyFailure(error)
    }

    fun notifySuccess(result: UserInfoResult?) {
        LoginLogger.d("gsdk_account_service", "call loginNoUI result success")
        // The flag is cleared before the caller is notified, so a caller that starts another login
        // from inside its callback finds the state no longer logging in.
        LoginStateHolder.instance.setLoggingIn(false)
        callback?.onSuccess(result)
    }

    fun notifyFailure(error: UserInfoResult?) {
        LoginLogger.d("gsdk_account_service", "call loginNoUI result onFailed")
        LoginStateHolder.instance.setLoggingIn(false)
        callback?.onFailed(error)
    }
}
