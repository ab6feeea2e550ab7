/*
 * Defers an SMS code request until the device ID is ready. On success it asks the service's
 * loginDelegate for a code for the stored phone number and code type, and on failure it passes the
 * device ID error to the caller.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI

class SmsCodeDeviceIdCallback(
    private val callback: ICallback<GSDKError>?,
    private val service: AccountService,
    private val activity: Activity,
    private val phoneNumber: String?,
    private val codeType: Int
) : IInitDeviceIdCallbackWithoutUI {

    override fun onSuccess() {
        service.loginDelegate?.getSMSCode(activity, phoneNumber, codeType, callback)
    }

    override fun onFailure(gsdkError: GSDKError) {
        callback?.onFailed(gsdkError)
    }
}
