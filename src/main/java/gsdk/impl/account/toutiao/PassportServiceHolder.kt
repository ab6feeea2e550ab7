/*
 * Holds one account service from f.instance(), created once when the companion object is first
 * used. Each call is forwarded to that service. switchAuth wraps the caller's callback and casts
 * each response to aj before passing it on. The other two calls hand the callback over unchanged.
 */
package gsdk.impl.account.toutiao

import com.bytedance.sdk.account.api.call.b
import com.bytedance.sdk.account.api.callback.ah
import com.bytedance.sdk.account.api.response.aj
import com.bytedance.sdk.account.f
import com.bytedance.sdk.account.l

class PassportServiceHolder {
    companion object {
        private val accountService: l = f.instance()

        fun switchAuth(platform: String?, callback: ah?) {
            // The wrapper object adapts the service's callback to the caller's callback. If no
            // callback is given, the result is dropped.
            accountService.switchAuth(platform, object : ah() {
                override fun onError(response: b?, errorCode: Int) {
                    callback?.onError(response as aj?, errorCode)
                }

                override fun onSuccess(response: b?) {
                    // A null response stays null after the as aj? cast.
                    callback?.onSuccess(response as aj?)
                }
            })
        }

        /** The passport's record of the user. */
        fun queryUserInfo(userId: String?, callback: ah?) {
            accountService.queryUserInfo(userId, callback)
        }

        /** Tells the passport the union id the user now logs in with. */
        fun updateUnionId(unionId: String?, callback: ah?) {
            accountService.updateUnionId(unionId, callback)
        }
    }
}
