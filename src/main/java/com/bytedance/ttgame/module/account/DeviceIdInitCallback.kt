/*
 * Runs once a device id has been obtained. It sends a login-call event, then starts the login
 * through the service's login delegate, wrapping loginCallback in a UserInfoLoginCallback with the
 * activity. A panel closed by the user is passed straight to the panel callback.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

class DeviceIdInitCallback(
    private val callback: IPanelCallback?,
    private val service: AccountService,
    private val activity: Activity?,
    private val loginCallback: IAccountCallback<UserInfoResult>?
) : IInitDeviceIdCallbackWithUI {

    //得到deviceId后进行登录
    override fun onSuccess() {
        // Exactly one of the two login-call events is sent on each success; isBsdkChannel decides
        // which one.
        if (service.isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        } else {
            AppLogEventUtils.sendChannelLoginCall()
        }
        val userInfoCallback = UserInfoLoginCallback(loginCallback, activity)
        // If getLoginDelegate returns null, no login starts and neither callback is called.
        service.getLoginDelegate()?.login(activity, userInfoCallback, callback)
    }

    //用户主动关闭弹框的回调
    override fun onPanelClosedByUser() {
        this.callback?.onPanelClosedByUser()
    }
}
