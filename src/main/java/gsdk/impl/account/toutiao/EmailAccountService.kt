package gsdk.impl.account.toutiao

import com.bytedance.sdk.account.api.call.b
import com.bytedance.sdk.account.api.callback.ah
import com.bytedance.sdk.account.api.callback.o
import com.bytedance.sdk.account.api.response.aj
import com.bytedance.sdk.account.api.response.l
import com.bytedance.sdk.account.impl.d
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.EmailCheckCodeResult

/** Email accounts of the passport: login with an email code, and checks of email codes. */
object EmailAccountService {

    fun loginByCode(email: String, code: String, callback: ICallback<TTUserInfoResult>) {
        d.instance().loginByCode(email, code, object : ah() {
            override fun a(response: aj?) {
                // A null response still succeeds, with null data.
                callback.onSuccess(TTUserInfoResult().apply { data = response?.userInfo })
            }

            override fun a(response: aj?, error: Int) {
                callback.onFailed(TTUserInfoResult().apply {
                    gsdkError = passportError(response, error)
                    // A failure carries an empty user rather than null data.
                    data = TTUserInfo()
                })
            }
        })
    }

    /** Checks an email code for the given scenario; a passed check gives its ticket. */
    fun verifyCode(email: String, code: String, scene: Int, callback: ICallback<EmailCheckCodeResult>) {
        d.instance().checkCode(email, code, scene, object : o() {
            override fun onSuccess(response: b?) {
                val r = response as l
                if (r.success) {
                    callback.onSuccess(EmailCheckCodeResult().apply { ticket = r.ticket })
                } else {
                    // An unsuccessful check is reported through the same error path as a passport
                    // error, with the response's own error code.
                    onError(r, r.error)
                }
            }

            override fun onError(response: b?, error: Int) {
                callback.onFailed(EmailCheckCodeResult().apply { gsdkError = passportError(response, error) })
            }
        })
    }

    /**
     * Prefers the error service's conversion. When the response, the service or the conversion is
     * missing, the raw code and the response's message are used.
     */
    internal fun passportError(response: b?, error: Int): GSDKError =
        response?.let { ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertPassportError(it) }
            ?: GSDKError(error, response?.errorMsg)
}
