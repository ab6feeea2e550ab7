/*
 * Waits for the device ID before a panel switch login. On success it records a login call event
 * for the current channel kind and starts switchLogin through the service's loginDelegate, and a
 * user closing the panel is forwarded to the panel callback.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity

import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

class PanelSwitchDeviceIdCallback(
    private val panelCallback: IPanelCallback?,
    private val service: AccountService,
    private val activity: Activity,
    private val switchCallback: ISwitchCallback<UserInfoResult>?
) : IInitDeviceIdCallbackWithUI {

    override fun onSuccess() {
        // Report the login call event for the current channel type
        if (service.isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        } else {
            AppLogEventUtils.sendChannelLoginCall()
        }

        // A null loginDelegate still sends the event but starts no switch login.
        service.loginDelegate?.switchLogin(activity, switchCallback, panelCallback)
    }

    override fun onPanelClosedByUser() {
        panelCallback?.onPanelClosedByUser()
    }
}
