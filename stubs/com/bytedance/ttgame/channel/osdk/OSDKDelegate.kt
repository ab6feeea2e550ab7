// Stand-in for the Douyin open-platform (OSDK) login channel, an outside sign-in service.
// It is never active here: no OSDK login step and no account reports are made.
package com.bytedance.ttgame.channel.osdk

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.SdkUserInfo
import com.bytedance.ttgame.channel.account.UserSdkData
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

object OSDKDelegate {
    fun isDouyinActive(): Boolean = false

    fun isDouyinActiveAndCloudGame(): Boolean = false

    fun isOSDKLoginChannel(): Boolean = false

    /** Not available: reports a failure. */
    fun login(activity: Activity?, sdkUserInfo: SdkUserInfo?, callback: ICallback<GSDKError>) {
        val error = GSDKError(-1, "OSDK login is not available")
        callback.onFailed(error)
    }

    @JvmStatic
    fun reportAccountRegister(userSdkData: UserSdkData?) {
    }

    @JvmStatic
    fun reportAccountLogin(userSdkData: UserSdkData?, result: UserInfoResult?) {
    }
}
