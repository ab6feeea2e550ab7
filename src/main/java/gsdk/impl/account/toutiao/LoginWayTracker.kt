package gsdk.impl.account.toutiao

import com.bytedance.ttgame.module.account.api.LoginLogger

/**
 * Notes the login way of each failed login that the account log reporter sends.
 */
object LoginWayTracker {
    private const val TAG = "gsdk_login_way"

    @JvmStatic
    fun onLoginFail(loginWay: String?) {
        // Debug log only; a null login way prints as "null".
        LoginLogger.d(TAG, "login failed, login way: $loginWay")
    }
}
