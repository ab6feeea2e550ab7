/*
 * Receives the outcome of a remote device info update that began at startTime. It reports success
 * or failure to the event log with the elapsed milliseconds, logs it, and then completes the
 * device ID callback.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback

class DeviceInfoUpdateCallback(
    private val startTime: Long,
    private val callback: IInitDeviceIdCallbackWithoutUI,
    private val service: AccountService
) : GSDKDeviceInfoUpdateCallback {

    override fun onSuccess(did: String?, iid: String?) {
        AppLogEventUtils.sendLoginAccountInitSuccess(
            "remote",
            System.currentTimeMillis() - startTime
        )
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by remote")
        callback.onSuccess()
    }

    override fun onFail(errorCode: Int, errorMsg: String?) {
        // The service turns the raw code and message into the GSDKError, which is used for both
        // the event and the callback.
        val error = service.getDeviceIdError(errorCode, errorMsg)
        AppLogEventUtils.sendLoginAccountInitFail(
            error,
            System.currentTimeMillis() - startTime
        )
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI failed: $error")
        callback.onFailure(error)
    }

}
