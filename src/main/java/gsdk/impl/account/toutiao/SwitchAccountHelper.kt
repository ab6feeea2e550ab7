/*
 * Switches the logged-in account to the OS type named in an OSSwitchData by calling a switch-login
 * endpoint with the current user's token. switchAccount rejects any other input and requires a
 * non-empty unique id, then records this login in the config service as switch_account and builds
 * the request parameters. It sends either the CN request or the international one, which carries
 * extra user fields, depending on the build flavor. A successful reply replaces the current user
 * in ToutiaoAccountManager, stores it in the database on an executor and reports success. Each
 * shown failure path reports a login failure, sends an error log and calls onFailed with a
 * converted GSDKError.
 */
package gsdk.impl.account.toutiao

import android.app.Activity

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.channelapi.pojo.SwitchInfo
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.pojo.OSSwitchData
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.api.ISwitchLoginApi

object SwitchAccountHelper {


    @JvmStatic
    fun switchAccount(activity: Activity?, switchInfo: SwitchInfo?, callback: ICallback<TTUserInfoResult?>?) {
        // Only OSSwitchData is handled; null or any other SwitchInfo goes to the else branch and
        // fails with PARAM_NULL.
        if (switchInfo is OSSwitchData) {
            val service = ModuleManager.getService(IGameSdkConfigService::class.java)
            val loginId = service?.uniqueId
            // A null or empty unique id is treated as not logged in, and the method returns before
            // any login logs are sent.
            if (loginId.isNullOrEmpty()) {
                callback?.onFailed(TTUserInfoResult().apply {
                    gsdkError =
                        ModuleManager.getService(IAccountErrorHandleService::class.java)?.convertError(
                            LoginErrorCode.NOT_LOGIN,
                            ModuleManager.getService(IMainInternalService::class.java)?.appContext?.getString(
                                R.string.gsdk_account_not_login
                            )
                        )
                })
                return
            }
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).setLoginEventSeq()
            ModuleManager.getService(IGameSdkConfigService::class.java)?.loginType = "switch_account"
            AccountLogReporter.sendDefaultLoginLog()
            AccountLogReporter.reportLoginStart()
            val retrofit = ModuleManager
                .getService(IRetrofitService::class.java)
                ?.createAccountBsdkRetrofit()
                ?.create(ISwitchLoginApi::class.java)
            val params: HashMap<String, Any> = HashMap()
            // The token of the account being switched away from authenticates the request.
            params["token"] = ToutiaoAccountManager.getInstance().getCurrentUser().token;
            // A missing OS type is sent as an empty string rather than dropped.
            params["switch_os"] = switchInfo.osType?.osType ?: "";
            params["login_id"] = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getLoginId();
            params["event_seq"] = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getLoginEventSeq();
            params["login_type"] = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getLoginType();
            params["ui_flag"] = (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).getUiFlag();

            // The CN request uses only the shared parameters; other flavors also send the passport
            // uid and user type of the current user.
            val call = if (isCnFlavor()) {
                retrofit?.switchOSLoginCn(true, params)
            } else {
                params["passport_uid"] = ToutiaoAccountManager.getInstance().getCurrentUser().getPassportUid()
                params["user_type"] = ToutiaoAccountManager.getInstance().getCurrentUser().getUserType()
                retrofit?.switchOSLoginI18n(true, params)
            }
            call?.enqueue(object : Callback<UserInfoResponse?> {
                override fun onResponse(call: Call<UserInfoResponse?>?, response: SsResponse<UserInfoResponse?>?) {
                    // HTTP success with a body goes on to the server-level check; an HTTP error or
                    // empty body is reported as a network error.
                    if (response?.isSuccessful == true && null != response.body()) {
                        val userInfoResponse = response.body()
                        // isSuccess is the server's own result flag, checked separately from the
                        // HTTP status.
                        if (null != userInfoResponse && userInfoResponse.isSuccess) {
                            // Taken before setCurrentUser below, so it describes the old account;
                            // saveUserInfo compares its id with the new one.
                            val userInfoData =
                                ToutiaoAccountManager.getInstance().toUserInfoData(
                                    ToutiaoAccountManager.getInstance().getCurrentUser()
                                )
                            // 转换为 userInfoData 后补全信息
                            ToutiaoAccountManager.getInstance().copyAccountFields(
                                ToutiaoAccountManager.getInstance().toUserInfoData(
                                    ToutiaoAccountManager.getInstance().getCurrentUser()
                                ), userInfoResponse.data
                            )
                            //覆盖当前用户
                            ToutiaoAccountManager.getInstance()
                                .setCurrentUser(ToutiaoAccountManager.getInstance().toTTUserInfo(userInfoResponse.data))
                            // The database write is handed to an executor, and the success
                            // callback below does not wait for it to finish.
                            ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(1)
                                ?.execute {
                                    saveUserInfo(userInfoData, userInfoResponse)
                                }
                            val result = TTUserInfoResult()
                            result.data = ToutiaoAccountManager.getInstance().getCurrentUser()
                            result.gsdkError =
                                ModuleManager.getService(IAccountErrorHandleService::class.java)?.success?.createGSDKError()
                            // Stores is_auto_login as true after the switch succeeds.
                            SpUtil.setSharedPreferences(
                                "is_auto_login",
                                true,
                                ModuleManager.getService(IMainInternalService::class.java)?.appContext
                            )
                            // Success is reported before the caller's callback runs.
                            AccountLogReporter.reportLoginSuccess()
                            callback?.onSuccess(result)
                        } else {
                            // A server-side rejection is converted from the response body; if the
                            // conversion service is absent the error stays null.
                            val result = TTUserInfoResult()
                            result.gsdkError =
                                ModuleManager.getService(ITTAccountErrorHandleService::class.java)
                                    ?.convertServerError(
                                        userInfoResponse
                                    ) ?: null
                            AccountLogReporter.reportLoginFail(result.gsdkError, "switch_account")
                            AccountLogReporter.sendSimpleErrorLog(result.gsdkError)
                            callback?.onFailed(result)
                        }
                    } else {
                        // No throwable is available here, so the network error is built without
                        // one.
                        val result = TTUserInfoResult()
                        result.gsdkError =
                            ModuleManager.getService(IAccountErrorHandleService::class.java)?.networkError?.createGSDKError() ?: null
                        AccountLogReporter.reportLoginFail(result.gsdkError, "switch_account")
                        AccountLogReporter.sendSimpleErrorLog(result.gsdkError)
                        callback?.onFailed(result)
                    }
                }

                // A transport failure passes its throwable into the network error.
                override fun onFailure(call: Call<UserInfoResponse?>?, t: Throwable?) {
                    val result = TTUserInfoResult()
                    result.gsdkError =
                        ModuleManager.getService(IAccountErrorHandleService::class.java)?.networkError?.createGSDKError(t) ?: null
                    AccountLogReporter.reportLoginFail(result.gsdkError, "switch_account")
                    AccountLogReporter.sendSimpleErrorLog(result.gsdkError)
                    callback?.onFailed(result)
                }

                // Deletes the old account's row only when the user id changed, so a switch back to
                // the same id keeps its row before the new data is saved.
                private fun saveUserInfo(oldAccount: UserInfoData, userInfoResponse: UserInfoResponse) {
                    try {
                        if (oldAccount.userId != userInfoResponse.data.userId) {
                            ModuleManager.getService(IDatabaseService::class.java)?.getUserInfoDao()
                                ?.deleteAccount(oldAccount)
                        }
                        LoginRepositoryImpl().saveUserInfo(userInfoResponse.data)
                    } catch (e: Exception) {
                        LoginLogger.e("SwitchLoginHelper", e)
                        ModuleManager.getService(IAccountAppLogTransfer::class.java)
                            ?.catchSQLiteException(Thread.currentThread().name,e)
                    }
                }
            })

        } else {
            // Unlike the switch path, this failure sends the default login log but never calls
            // reportLoginStart.
            AccountLogReporter.sendDefaultLoginLog()
            val result = TTUserInfoResult()
            result.gsdkError =
                ModuleManager.getService(IAccountErrorHandleService::class.java)?.convertError(
                    LoginErrorCode.PARAM_NULL,
                    ModuleManager.getService(IMainInternalService::class.java)?.appContext?.getString(
                        R.string.gsdk_parameter_error
                    )
                )
            AccountLogReporter.reportLoginFail(result.gsdkError, "switch_account")
            AccountLogReporter.sendSimpleErrorLog(result.gsdkError)
            callback?.onFailed(result)
        }

    }

}
