/*
 * Starts three pass-account operations and hands their results to dedicated callback objects. The
 * first sends an email code through the "pass" third-party authorize plugin, the second checks
 * whether an email is registered, and the third cancels an account logoff. The last two build a
 * Retrofit client from IRetrofitService, fill a parameter map from SDK config services and enqueue
 * the call, so results arrive asynchronously in PassRegisterCallback or LogoffCallback. If the
 * Retrofit service or API is unavailable, nothing is enqueued and the caller's callback is never
 * invoked. handleThrowable is shared with PassRegisterCallback to turn transport errors into a
 * GSDKError.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.sdk.module.account.api.LogOffApi
import com.bytedance.ttgame.sdk.module.account.api.PassApi
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService

object PassLoginManager {
    /**
     * Log tag also used by PassRegisterCallback.
     */
    const val TAG = "AccountPassLoginManager"
    fun sendEmailCode(email:String?,callback: ICallback<GSDKError>) {
        // Looks up the implementation registered under the name "pass".
        val service = ModuleManager.getService<IThirdAuthorizeService>(IThirdAuthorizeService::class.java, "pass")
        // Reported before the plugin check, so the attempt is logged even when the plugin is
        // missing.
        AccountLogReporter.reportSendEmailCode()
        // Without the plugin the caller fails at once with a not-installed error; the message is
        // null if appContext is null.
        if (service == null) {
            val gsdkError =
                GSDKError(LoginErrorCode.GSDK_NOT_INSTALL_PLATFORM_PLUGIN_ERROR, ModuleManager.appContext?.getString(
                    R.string.gsdk_account_platform_plugin_not_installed
                ))
            callback.onFailed(gsdkError)
            return
        }
        // SendCodeCallback wraps the caller's callback to add reporting and to replace the success
        // value.
        service.sendCode(email, SendCodeCallback(callback))

    }




    fun isPassRegistered(email:String?,callback: ICallback<AccountResponse>){
        val service = ModuleManager.getService<IRetrofitService>(IRetrofitService::class.java)
        val retrofit = service?.createAccountBsdkRetrofit()
        val app = retrofit?.create(PassApi::class.java)
        val params: MutableMap<String, Any?> = HashMap()
        params["email"] = email
        // Missing config falls back to 0 for both login_id and ui_flag.
        params["login_id"] = ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)?.loginId ?: 0
        params["ui_flag"] = ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)?.uiFlag ?: 0
        val isPassRegisteredCall = app?.isPassRegistered(
            true,
            params
        )
        // PassRegisterCallback turns the raw response into an AccountResponse for the caller.
        isPassRegisteredCall?.enqueue(PassRegisterCallback(callback))

    }

    /**
     * Prefers the error service's network error factory, and builds GSDKError(-3000) with the
     * localized network error text only when that service or factory is absent. That fallback
     * requires ICoreInternalService to be registered, because !! throws otherwise.
     */
    internal fun handleThrowable(throwable: Throwable): GSDKError {
        val service =
            ModuleManager.getService(IAccountErrorHandleService::class.java)
        val networkError = service?.networkError
        return networkError?.createGSDKError(throwable) ?: ModuleManager
            .getService(ICoreInternalService::class.java)!!
            .appContext.resources.getString(
            R.string.gsdk_account_network_error
        ).run {
            GSDKError(-3000,
                this)
        }
    }

    /**
     * The callback may be null and is forwarded to LogoffCallback unchanged.
     */
    fun cancelLogoff(callback: IAccountCallback<GSDKError?>?) {
        val service = ModuleManager.getService<IRetrofitService>(IRetrofitService::class.java)
        val retrofit = service?.createAccountBsdkRetrofit()
        val logoffApi = retrofit?.create(LogOffApi::class.java)
        // LinkedHashMap keeps token, app_id and user_id in insertion order; any of them is stored
        // as null when its config service is missing.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["token"] = ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)?.ttToken
        params["app_id"] =   ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)?.sdkConfig?.appId
        params["user_id"] = ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)?.getsUserId()
        val passCancel = logoffApi?.passLogoffCancel(
            true,
            params
        )
        passCancel?.enqueue(LogoffCallback(callback))
    }
}
