/*
 * Observes one auto-login request and turns its final result into account state, logs and a
 * callback. LOADING updates are ignored. A successful response marks auto-login as enabled, merges
 * the returned data into the current user, saves it and calls onSuccess, then may refresh the user
 * again on a background executor. A failed response or an ERROR status reports the failure and
 * calls onFailed; a failed response also turns auto-login off and clears the current user. After
 * any update other than LOADING, the observer removes itself from autoLoginLiveData, so each
 * instance handles one result.
 */
package gsdk.impl.account.toutiao

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.sdk.account.api.callback.ah
import com.bytedance.sdk.account.api.response.aj
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.Resource
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants

/**
 * 自动登录观察者
 */
internal class AutoLoginObserver(
    val autoLoginLiveData: LiveData<Resource<UserInfoResponse>>?,
    val currentUserInfo: UserInfoData,
    val loginCallback: ICallback<UserInfoResponse>?
) : Observer<Resource<UserInfoResponse>> {

    override fun onChanged(resource: Resource<UserInfoResponse>) {
        // This branch returns before the removal at the end of onChanged, so after a null update
        // the observer stays attached and may receive later updates.
        if (resource == null) {
            ModuleManager.getService(IGLogService::class.java)?.e(
                "gsdk_account",
                GLogPathData.Builder("login").setCurrentClass("AutoLoginObserver")
                    .setCurrentMethod("onChanged").setCurrentLogic("resource = null").build()
            )
            loginCallback?.onFailed(
                ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.clientError?.createUserInfoResponse("resource is null.")
            )
            return
        }
        
        when (resource.status) {
            Resource.Status.LOADING -> {
                // Do nothing
            }
            Resource.Status.SUCCESS -> {
                val userInfoResponse = resource.data
                // A null body and a body whose isSuccess is false take the same path. The callback
                // is notified before the SDK-level user info is reset and the custom headers are
                // refreshed, and the current user is cleared last.
                if (userInfoResponse == null || !userInfoResponse.isSuccess) {
                    SpUtil.setSharedPreferences("is_auto_login", false, ModuleManager.getService(ICoreInternalService::class.java)!!.appContext)
                    val error: GSDKError? = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertServerError(userInfoResponse)
                    AccountLogReporter.reportLoginFail(error, "auto")
                    AccountLogReporter.sendErrorLogWithInfo(error, resource.logId)
                    loginCallback?.onFailed(userInfoResponse)
                    ModuleManager.getService(IGameSdkConfigService::class.java)!!.resetUserInfo()
                    ModuleManager.getService(IMainInternalService::class.java)!!.appLogUpdateCustomHeaders()
                    // reset user info
                    ToutiaoAccountManager.getInstance().currentUser = null
                } else {
                    SpUtil.setSharedPreferences("is_auto_login", true, ModuleManager.getService(IMainInternalService::class.java)!!.appContext)
                    val userInfo = userInfoResponse.data
                    // The stored currentUserInfo and the returned data are combined by the account
                    // manager. The current user and the local record are then both built from
                    // userInfo, so that merge must happen first.
                    ToutiaoAccountManager.getInstance().copyAccountFields(currentUserInfo, userInfo)
                    AccountConstants.AuthConfig.multiBindStatus = userInfo.multiBindStatus
                    ToutiaoAccountManager.getInstance().currentUser = ToutiaoAccountManager.getInstance().toTTUserInfo(userInfo)
                    LoginRepositoryImpl().saveUserInfo(userInfo)
                    AccountLogReporter.reportLoginSuccess()
                    loginCallback?.onSuccess(userInfoResponse)

                    // The default id is ttUserId. In the i18n flavor, the first connect_infos_new
                    // entry whose user_type equals the account's userType supplies its puid
                    // instead. For example, with userType 5 and entries of types 3 and 5, the puid
                    // of the type-5 entry is used.
                    var userId = userInfo.ttUserId
                    if (isI18nFlavor() && null != userInfo.connect_infos_new) {
                        for (cidn in userInfo.connect_infos_new) {
                            if (cidn.user_type == userInfo.userType) {
                                userId = cidn.puid
                                break
                            }
                        }
                    }

                    // An id of 0 skips the follow-up sync. Otherwise the sync runs on executor 0
                    // after onSuccess has already fired, so the callback sees the data from before
                    // the sync.
                    if (userId != 0L) {
                        ModuleManager.getService(ICoreInternalService::class.java)!!
                            .getExecutor(0)
                            .submit {
                                syncPassUserInfo(userId, userInfo)
                            }
                    }

                }
            }
            // The throwable and request URL are wrapped into a network-error response and
            // converted for reporting. Unlike a failed response, this path leaves the auto-login
            // flag and the current user unchanged.
            Resource.Status.ERROR -> {
                val errThrowable = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.networkError?.createUserInfoResponse(resource.throwable, resource.requestUrl)
                val error = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertError(errThrowable)
                AccountLogReporter.reportLoginFail(error, "auto")
                AccountLogReporter.sendErrorLogWithThrowable(error, resource.throwable, resource.requestUrl)
                loginCallback?.onFailed(errThrowable)
            }
        }
        
        // Detaching only on a final status lets LOADING updates pass through while the observer
        // keeps waiting for the real result.
        if (resource.status != Resource.Status.LOADING) {
            autoLoginLiveData?.removeObserver(this)
        }
    }

    /**
     * Queries by the id in string form. The single-argument override acts only in the CN flavor:
     * it converts the returned userInfo, merges it with userInfo, rebuilds the current user and
     * saves again. The two-argument override has an empty body.
     */
    private fun syncPassUserInfo(userId: Long, userInfo: UserInfoData) {
        PassportServiceHolder.queryUserInfo(userId.toString(), object : ah() {
            override fun a(response: aj) {
                if (isCnFlavor()) {
                    ToutiaoAccountManager.getInstance().copyAccountFields(
                        ToutiaoAccountManager.getInstance().toUserInfoData(response.userInfo), userInfo)
                    ToutiaoAccountManager.getInstance().currentUser =
                        ToutiaoAccountManager.getInstance().toTTUserInfo(userInfo)
                    LoginRepositoryImpl().saveUserInfo(userInfo)
                }
            }
            override fun a(response: aj, error: Int) {
            }
        })
    }
}
