/*
 * Forwards the result of the pass-registration check to BindPassCodeFragment, sending success to
 * onBindEmailSuccess and failure to onBindEmailFailed, each with the response unchanged.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui

import com.bytedance.ttgame.framework.module.callback.ICallback

import gsdk.impl.account.toutiao.AccountResponse

class BindEmailCallback(private val fragment: BindPassCodeFragment) : ICallback<AccountResponse> {
    override fun onSuccess(resp: AccountResponse?) {
        fragment.onBindEmailSuccess(resp as AccountResponse?)
    }

    override fun onFailed(resp: AccountResponse?) {
        fragment.onBindEmailFailed(resp as AccountResponse?)
    }

}
