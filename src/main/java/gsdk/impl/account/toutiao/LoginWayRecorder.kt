package gsdk.impl.account.toutiao

import com.bytedance.ttgame.module.account.api.LoginLogger

/**
 * Notes the login way of each login event that the account log reporter sends.
 */
object LoginWayRecorder {
    private const val TAG = "gsdk_login_way"

    @JvmStatic
    fun recordLoginWay(loginWay: String?) {
        // Debug log only; a null login way prints as "null".
        LoginLogger.d(TAG, "login way: $loginWay")
    }
}
