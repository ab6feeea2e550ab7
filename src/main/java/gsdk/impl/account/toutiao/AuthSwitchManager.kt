package gsdk.impl.account.toutiao

import com.bytedance.sdk.account.api.callback.ah

/** Switches the passport's session to another user of the device. */
object AuthSwitchManager {

    fun switchAuth(userId: String?, callback: ah?) {
        PassportServiceHolder.switchAuth(userId, callback)
    }
}
