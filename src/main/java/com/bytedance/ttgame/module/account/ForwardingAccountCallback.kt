/*
 * Passes each success or failure result unchanged to the wrapped callback, and does nothing when
 * that callback is null. The interface methods and the notify methods behave the same.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

class ForwardingAccountCallback(
    private val callback: IAccountCallback<UserInfoResult>?
) : IAccountCallback<UserInfoResult> {
    override fun onSuccess(userInfoResult: UserInfoResult?) {
        notifySuccess(userInfoResult)
    }

    override fun onFailed(errorMsg: UserInfoResult?) {
        notifyFailure(errorMsg)
    }

    fun notifySuccess(userInfoResult: UserInfoResult?) {
        callback?.onSuccess(userInfoResult)
    }

    fun notifyFailure(errorMsg: UserInfoResult?) {
        callback?.onFailed(errorMsg)
    }
}
