/*
 * Logs the user out only when the account service reports a logged-in state, and reports the
 * outcome through an optional callback. When logged in, it saves the configured login type and
 * way, calls the account service's asynchronous logout, and on success writes those saved values
 * back, refreshes the log custom headers and reports a successful switch-account logout. On
 * failure it reports the error code and message instead. When nobody is logged in it calls
 * onSuccess at once, so callers treat "nothing to log out" as success.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

object LogoutManager {

  const val TAG = "gsdk_account_logout_manager"

  /**
   * Each judgeLogout call invokes exactly one of these, either at once or from the logout result.
   */
  interface LogoutCallback {
    fun onSuccess()
    fun onFailure()
  }

  @JvmStatic
  fun judgeLogout(callback: LogoutCallback?) {
    // The !! throws if the account service is not registered.
    val accountService = ModuleManager.getService(IAccountService::class.java)!!
    // 判断当前是不是登录态，如果是，则登出
    if (accountService.isLogin) {
      val appContext = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
      // Both values are read before logout so that onSuccess can restore exactly what was
      // configured when the logout began.
      val curLoginType = ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginType
      val curLoginWay = ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay
      LoginLogger.d(TAG, "judgeLogout -> current state is login, start logout action")
      ModuleManager.getService(IAccountService::class.java)!!.logout(
        appContext,
        object : IAccountCallback<UserInfoResult> {
          override fun onSuccess(result: UserInfoResult?) {
            // After a successful logout the config keeps the login type and way saved before the
            // call.
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginType = curLoginType
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginWay = curLoginWay
            LoginLogger.d(TAG, "judgeLogout -> logout success")

            // 登出成功后，更新AppLog的CustomHeader信息
            ModuleManager.getService(IMainInternalService::class.java)?.run {
              this.appLogUpdateCustomHeaders()
            }

            AccountLogReporter.reportSwitchAccountLogoutCurrentResult(true, null, null)
            callback?.onSuccess()
          }

          override fun onFailed(result: UserInfoResult?) {
            LoginLogger.d(TAG, "judgeLogout -> logout fail, error info: %s", result ?: "null")
            GAccountToast.newBuilder(appContext, result?.gsdkError?.getExtraErrorMessage())
            // Both fields become null when the result or its error is null, and the report then
            // carries nulls.
            val errorCode = result?.gsdkError?.getExtraErrorCode()?.toString()
            val errorMessage = result?.gsdkError?.getExtraErrorMessage()
            AccountLogReporter.reportSwitchAccountLogoutCurrentResult(false, errorCode, errorMessage)
            callback?.onFailure()
          }
        })

    } else {
      LoginLogger.d(TAG, "judgeLogout -> no logout")
      callback?.onSuccess()
    }
  }

}
