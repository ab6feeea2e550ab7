/*
 * Handles the retry button on the device ID panel by logging the click and calling the service's
 * getDeviceIdWithUIReally again with the same activity and callback, so the retry outcome reaches
 * the original callback.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity

import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.ui.OnClickListener

class DeviceIdRetryClickListener(
    private val service: AccountService,
    private val activity: Activity,
    private val callback: IInitDeviceIdCallbackWithUI
) : OnClickListener {

    override fun onClicked() {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI retry button was clicked")
        service.getDeviceIdWithUIReally(activity, callback)
    }
}
