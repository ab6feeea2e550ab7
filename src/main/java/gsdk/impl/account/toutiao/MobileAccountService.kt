package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.sdk.account.api.callback.ah
import com.bytedance.sdk.account.api.response.aj
import com.bytedance.sdk.account.impl.d
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult

/** Mobile accounts of the passport: login with a mobile number and its SMS code. */
object MobileAccountService {

    interface MobileLoginListener {
        fun onSuccess(result: TTUserInfoResult)

        fun onFailed(result: TTUserInfoResult)
    }

    fun loginByCode(activity: Activity?, mobile: String, code: String, listener: MobileLoginListener) {
        d.instance().loginByCode(mobile, code, object : ah() {
            override fun a(response: aj?) {
                // data is null when the response or its user info is null.
                listener.onSuccess(TTUserInfoResult().apply { data = response?.userInfo })
            }

            override fun a(response: aj?, error: Int) {
                // A failure carries an empty TTUserInfo rather than null, with the error built
                // from the response and the error code.
                listener.onFailed(TTUserInfoResult().apply {
                    gsdkError = EmailAccountService.passportError(response, error)
                    data = TTUserInfo()
                })
            }
        })
    }
}
