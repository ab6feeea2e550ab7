/*
 * Handles the cancel button on the device ID panel. It logs the click, clears the service's
 * mDidIsLoading flag and then tells the callback that the user closed the panel.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.sdk.module.ui.OnClickListener

class DeviceIdCancelClickListener(
    private val service: AccountService,
    private val callback: IInitDeviceIdCallbackWithUI
) : OnClickListener {

    override fun onClicked() {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI cancel button was clicked")
        service.mDidIsLoading = false
        callback.onPanelClosedByUser()
    }
}
