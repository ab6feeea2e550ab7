/*
 * Defers an email code request until the device ID is ready. On success it asks the service's
 * loginDelegate for the code with the stored arguments, and on failure it hands the device ID
 * error to the caller.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.rocketapi.account.IAccountCallback

class EmailCodeDeviceIdCallback(
    private val callback: IAccountCallback<GSDKError>?,
    private val service: AccountService,
    private val activity: Activity?,
    private val email: String?,
    private val codeType: Int
) : IInitDeviceIdCallbackWithoutUI {

    override fun onSuccess() {
        service.loginDelegate?.getEmailCode(
            activity, email, codeType, callback
        )
    }

    override fun onFailure(gsdkError: GSDKError) {
        callback?.onFailed(gsdkError)
    }
}
