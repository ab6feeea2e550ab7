/*
 * Starts the two cookie-switch requests. Each one checks for a logged-in user, builds a parameter
 * map with the access token and param_name, picks the v3 or legacy endpoint, and enqueues the call
 * with a callback object that reports to the caller later. A failure before sending goes straight
 * to the caller and to the event logger with code -479800. Both methods share one Retrofit
 * instance, which is built on first use.
 */
package gsdk.impl.compliance.cookie

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.compliance.api.cookie.CookieResult
import com.bytedance.ttgame.module.compliance.impl.cookie.R

/**
 * Cookie开关管理器
 * 
 * 封装Cookie开关的查询和修改逻辑
 */
internal object CookieManager {
    
    // 延迟创建 Retrofit 实例
    private val retrofitLazy = lazy {
        (ModuleManager.getService(IRetrofitService::class.java))!!.createAccountGsdkRetrofit()
    }
    /**
     * Delegating to the lazy holder means the retrofit service is queried only when the first
     * request is built, not when this object loads.
     */
    private val retrofit: IRetrofit by retrofitLazy
    
    /**
     * 查询Cookie开关状态
     * @param callback 带结果的回调
     */
    fun queryCookieSwitchStatus(callback: ICallback<CookieResult>?) {
        CookieLogger.log("CookieManager", "queryCookieSwitchStatus()")

        val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        // A missing config service and a null or empty uniqueId both count as not logged in, and
        // in that case no request is sent.
        if (gameSdkConfigService?.uniqueId.isNullOrEmpty()) {
            CookieLogger.log("CookieManager", "queryCookieSwitchStatus -> onFailure, errorMsg: not login")
            val appContext = (ModuleManager.getService(IMainInternalService::class.java))!!.getAppContext()
            val error = GSDKError(
                -479800,
                appContext.getString(R.string.gsdk_account_switch_login_toast_not_login)
            )
            CookieEventLogger.reportQueryFail(
                -479800,
                appContext.getString(R.string.gsdk_account_switch_login_toast_not_login)
            )
            callback?.onFailed(CookieResult(error))
            return
        }

        // Sent as query parameters on the GET; a missing token is sent as an empty string rather
        // than dropped.
        val map = HashMap<String, Any>()
        val gameSdkConfig = ModuleManager.getService(IGameSdkConfigService::class.java)
        map["access_token"] = gameSdkConfig?.accessToken ?: ""
        map["param_name"] = "cookie_switch"

        // When the retrofit service reports the privatization host, the v3 path is used. Both
        // variants ask for common parameters to be added.
        val call =
            if ((ModuleManager.getService(IRetrofitService::class.java))!!.useAccountPrivatizationHost()) {
                retrofit.create(CookieApi::class.java).getUserParameterV3(true, map)
            } else {
                retrofit.create(CookieApi::class.java).getUserParameter(true, map)
            }
        // The call is asynchronous: this method returns before any response arrives, and the
        // result reaches the caller only through QueryCookieCallback.
        call.enqueue(QueryCookieCallback(callback))
    }
    
    /**
     * 修改Cookie开关状态
     * @param status 开关状态（true=开启，false=关闭）
     * @param callback 带结果的回调
     */
    fun modifyCookieSwitchStatus(status: Boolean, callback: ICallback<CookieResult>?) {
        CookieLogger.log("CookieManager", "modifyCookieSwitchStatus(status=$status)")

        val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
        if (gameSdkConfigService?.uniqueId.isNullOrEmpty()) {
            CookieLogger.log("CookieManager", "modifyCookieSwitchStatus -> onFailure, errorMsg: not login")
            val appContext = (ModuleManager.getService(IMainInternalService::class.java))!!.getAppContext()
            val error = GSDKError(
                -479800,
                appContext.getString(R.string.gsdk_account_switch_login_toast_not_login)
            )
            CookieEventLogger.reportModifyFail(
                -479800,
                appContext.getString(R.string.gsdk_account_switch_login_toast_not_login)
            )
            callback?.onFailed(CookieResult(error))
            return
        }

        val map = HashMap<String, Any>()
        val gameSdkConfig = ModuleManager.getService(IGameSdkConfigService::class.java)
        map["access_token"] = gameSdkConfig?.accessToken ?: ""
        // Encoded as an integer form field, so true sends 1 and false sends 0.
        map["cookie_switch"] = if (status) 1 else 0
        map["param_name"] = "cookie_switch"

        val call =
            if ((ModuleManager.getService(IRetrofitService::class.java))!!.useAccountPrivatizationHost()) {
                retrofit.create(CookieApi::class.java).updateUserParameterV3(true, map)
            } else {
                retrofit.create(CookieApi::class.java).updateUserParameter(true, map)
            }
        // The requested status goes to the callback because, on success, the response data is
        // rebuilt from it rather than read from the server.
        call.enqueue(ModifyCookieCallback(callback, status))
    }
}
