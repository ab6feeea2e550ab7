package gsdk.impl.account.toutiao

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

/**
 * Carries out the panel's logins: again as an account of this device's history (with the token
 * the account server gave it), as the device's visitor, or through a platform's authorisation.
 * A phone code login goes to the passport's mobile login; logins with a passport token or a password
 * belong to the passport too, which has no such call here, so they answer that they are not
 * available.
 */
object LoginExecutor {
    private const val TAG = "gsdk_login_executor"

    /** Logs in again as the latest account of the history; without one the answer is -105030. */
    fun loginAuto(callback: ICallback<UserInfoResponse>?, tryWebLogin: Boolean) {
        // A null uid takes the first history account, which the DAO sorts newest login first.
        withHistoryAccount(null, callback)
    }

    /** Logs in again as the history's account uid. */
    fun loginWithHistory(uid: Long, callback: ICallback<UserInfoResponse>?) {
        withHistoryAccount(uid, callback)
    }

    /**
     * The history is read on the SDK's executor (the DAO decrypts what it returns there) and the
     * login starts on the main thread.
     */
    private fun withHistoryAccount(uid: Long?, callback: ICallback<UserInfoResponse>?) {
        // Made on the caller's thread before going to the executor, so the answer is posted to the
        // main thread.
        val main = Handler(Looper.getMainLooper())
        // The core service must be registered, or this throws on the calling thread.
        ModuleManager.getService(ICoreInternalService::class.java)!!.getExecutor(1).execute {
            // A read error counts as no history and is answered just as an empty history is.
            val history = try {
                ModuleManager.getService(IDatabaseService::class.java)?.userInfoDao?.historyAccountByThread
            } catch (e: Exception) {
                LoginLogger.e(TAG, e)
                null
            }
            // The first match in history order is used; any further entries with the same uid are
            // ignored.
            val account = history?.firstOrNull { uid == null || it.userId == uid }
            main.post {
                if (account == null) {
                    callback?.onFailed(UserInfoResponse.newUserInfoResponse(LoginErrorCode.GSDK_NO_HISTORY_ACCOUNT, "no history account"))
                } else {
                    val repository = SecondaryLoginRepositoryImpl()
                    // The CN flavour uses its own second-login call.
                    val liveData = if (isCnFlavor()) repository.secondLoginCn2(account) else repository.secondLogin(account)
                    // observeForever must run on the main thread, which is why the login starts
                    // inside the post; the observer is given the LiveData.
                    liveData.observeForever(AutoLoginObserver(liveData, account, callback))
                }
            }
        }
    }

    /** The visitor login of the panel's main page. */
    fun loginByPlatform(activity: Activity?, page: String?, loginWayPosition: String?, showDiffTime: Long,
                        callback: ICallback<UserInfoResponse>?) {
        // The duration log is sent before the request starts.
        AccountLogReporter.sendLoginDurationLog(0, loginWayPosition, false, showDiffTime, 0L)
        val liveData = LoginRepositoryImpl().visitorLogin(false)
        // Observed forever, tied to no lifecycle; the observer removes itself at the first state
        // that is not LOADING.
        liveData.observeForever(object : Observer<Resource<UserInfoResponse>> {
            override fun onChanged(value: Resource<UserInfoResponse>) {
                // LOADING states are skipped, so the callback is answered once, at the first final
                // state.
                if (value.status == Resource.Status.LOADING) {
                    return
                }
                liveData.removeObserver(this)
                val response = value.data
                // Success needs status SUCCESS, code 0 and user data; anything else fails.
                if (value.status == Resource.Status.SUCCESS && response != null && response.code == 0 && response.data != null) {
                    // The user is saved before the callback runs.
                    LoginRepositoryImpl().saveUserInfo(response.data)
                    callback?.onSuccess(response)
                } else {
                    // Without a response, a GSDK_CLIENT_OTHER one is built from the error's
                    // message.
                    callback?.onFailed(response ?: UserInfoResponse.newUserInfoResponse(LoginErrorCode.GSDK_CLIENT_OTHER,
                        value.throwable?.message ?: "visitor login failed"))
                }
            }
        })
    }

    /** Login with the platform of the user type, through its authorisation. */
    fun login(activity: Activity?, page: String?, type: Int, loginWayPosition: String?, showDiffTime: Long,
              checkBind: Boolean, callback: ICallback<UserInfoResponse>?) {
        AccountLogReporter.sendLoginDurationLog(0, loginWayPosition, false, showDiffTime, 0L)
        AccountServiceHolder.getInstance().createAuthHandler(activity, LoginPlatformUtil.getPlatformByUserType(type),
            object : LoginCallback {
                override fun onSuccess(response: UserInfoResponse) {
                    callback?.onSuccess(response)
                }

                override fun onFailure(response: UserInfoResponse) {
                    callback?.onFailed(response)
                }

                override fun onError(code: Int, message: String?, ttUserId: Long) {
                    // The user id from onError is dropped; only the code and message reach the
                    // caller.
                    callback?.onFailed(UserInfoResponse.newUserInfoResponse(code, message))
                }
            }, page, checkBind)
    }

    fun loginWithToken(token: String?, callback: ICallback<TokenLoginResult>?) {
        // Answered at once with GSDK_CLIENT_OTHER, and no request is made.
        callback?.onFailed(TokenLoginResult().apply { gsdkError = notAvailable("token login") })
    }

    /** The passport's mobile login with the SMS code; its user is the panel's user record. */
    fun loginByVerificationCode(activity: Activity?, mobile: String?, verificationCode: String?, showDiffTime: Long,
                                callback: ICallback<UserInfoResponse>?) {
        // A null mobile or code is sent as an empty string.
        MobileAccountService.loginByCode(activity, mobile ?: "", verificationCode ?: "", object : MobileAccountService.MobileLoginListener {
            override fun onSuccess(result: TTUserInfoResult) {
                callback?.onSuccess(UserInfoResponse().apply { data = ToutiaoAccountManager.getInstance().toUserInfoData(result.data) })
            }

            override fun onFailed(result: TTUserInfoResult) {
                // The passport error's code and message become the response's.
                callback?.onFailed(UserInfoResponse.newUserInfoResponse(result.gsdkError.code, result.gsdkError.message))
            }
        })
    }

    fun loginByPassword(activity: Activity?, mobileOrAccount: String?, password: String?, showDiffTime: Long,
                        callback: ICallback<UserInfoResponse>?) {
        // Answered at once, and no request is made.
        callback?.onFailed(UserInfoResponse.newUserInfoResponse(LoginErrorCode.GSDK_CLIENT_OTHER, "password login is not available"))
    }

    fun resetPassword(activity: Activity?, mobile: String?, verificationCode: String?, password: String?,
                      callback: ICallback<UserInfoResponse>?) {
        callback?.onFailed(UserInfoResponse.newUserInfoResponse(LoginErrorCode.GSDK_CLIENT_OTHER, "password reset is not available"))
    }

    private fun notAvailable(what: String) = GSDKError(LoginErrorCode.GSDK_CLIENT_OTHER, "$what is not available")
}
