/*
 * Sets up the SDK config service for each kind of login, then hands the request to LoginExecutor.
 * Most entry points write a login type, a login way or both to IGameSdkConfigService, and only
 * then call the matching LoginExecutor method. The caller's ICallback is passed straight through,
 * so results arrive only from the executor. The general login method also measures the time since
 * the first login screen was shown, and it picks the platform flow or the regular flow by user
 * type.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

object AccountLoginHelper {

    fun loginAuto(callback: ICallback<UserInfoResponse>?, tryWebLogin: Boolean) {
        // Every method here that sets a login type writes it before calling LoginExecutor, so the
        // new value is in place when the executor starts.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("auto")
        LoginExecutor.loginAuto(callback, tryWebLogin)
    }

    fun loginWithHistory(uid: Long, callback: ICallback<UserInfoResponse>?) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("history")
        LoginExecutor.loginWithHistory(uid, callback)
    }

    fun login(
        activity: Activity,
        page: String,
        type: Int,
        loginType: String,
        loginWayPosition: String,
        callback: ICallback<UserInfoResponse>?
    ) {
        // The login way is the platform name that LoginPlatformUtil maps from the caller's user
        // type. It is looked up on every call, not cached.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(type))
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType(loginType)
        // This is the number of milliseconds since firstLoginShowTime. For example, a show time of
        // 1_000 and a current time of 4_500 give 3_500.
        val showDiffTime =
            System.currentTimeMillis() - ModuleManager.getService(IGameSdkConfigService::class.java)!!
                .firstLoginShowTime
        // user type 1 goes through the platform login flow
        if (type == 1) {
            LoginExecutor.loginByPlatform(activity, page, loginWayPosition, showDiffTime, callback)
        } else {
            // All other user types go to the regular executor login, with the type and a fixed
            // true flag.
            LoginExecutor.login(activity, page, type, loginWayPosition, showDiffTime, true, callback)
        }
    }

    fun loginWithToken(token: String?, uId: Long, callback: ICallback<TokenLoginResult>?) {
        // Unlike the other entry points, this one sets neither a login type nor a login way before
        // it delegates.
        LoginExecutor.loginWithToken(token, callback)
    }

    fun loginByVerificationCode(
        activity: Activity?,
        mobile: String?,
        verificationCode: String?,
        showDiffTime: Long,
        callback: ICallback<UserInfoResponse>?
    ) {
        // Here showDiffTime comes from the caller and is not computed as it is in login.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginType("verification_code")
        // The login way is fixed to the platform name for user type 2. loginByPassword and
        // resetPassword use the same value.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(
                2
            )
        )
        LoginExecutor.loginByVerificationCode(
            activity,
            mobile,
            verificationCode,
            showDiffTime,
            callback
        )
    }

    fun loginByPassword(
        activity: Activity?,
        mobileOrAccount: String?,
        password: String?,
        showDiffTime: Long,
        callback: ICallback<UserInfoResponse>?
    ) {
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginType("account_password")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(
                2
            )
        )
        LoginExecutor.loginByPassword(
            activity,
            mobileOrAccount,
            password,
            showDiffTime,
            callback
        )
    }

    fun resetPassword(
        activity: Activity?,
        mobile: String?,
        verificationCode: String?,
        password: String?,
        callback: ICallback<UserInfoResponse>?
    ) {
        // This method writes the way before the type, but both are still set before the executor
        // call.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(
                2
            )
        )
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginType("password_reset")
        LoginExecutor.resetPassword(activity, mobile, verificationCode, password, callback)
    }

}
