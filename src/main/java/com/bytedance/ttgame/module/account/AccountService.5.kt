package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService
import com.bytedance.ttgame.module.compliance.api.cookie.ICookieService
import com.bytedance.ttgame.rocketapi.account.AgeGateResult
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.CookieResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForCloudGame
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

class AccountService : IAccountService{

    private var loginDelegate: LoginDelegate? = null

    val moduleApiMonitor = ModuleApiMonitor()

    private val mCloudGameMgr: ITTCloudGameService? =
        ModuleManager.getService(ITTCloudGameService::class.java)

    private var realChannelAccount: IChannelAccount? = null


    /**
     * Every public method is wrapped in onApiEnter and onApiExit with the same module, interface,
     * class, method name, parameter type names and return type. Each early return must repeat the
     * exit call, or the monitor sees an enter with no matching exit.
     */
    override fun queryAgeGateStatus(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "queryAgeGateStatus",
            arrayOf(),
            "boolean"
        )

        // A missing IAgeGateService is read as false rather than as an error.
        val result = ModuleManager.getService(IAgeGateService::class.java)?.queryAgeGateStatus() ?: false

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "queryAgeGateStatus",
            arrayOf(),
            "boolean"
        )
        return result
    }



    override fun getLatestUserInfoForCloudGame(targetDeviceId: String?, callback: IAccountCallback<LatestUserInfoForCloudGame>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "getLatestUserInfoForCloudGame",
            arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
        AppLogEventUtils.sendLoginCloudInfoRequestCall()
        // When not logged in, the caller gets onFailed with code -109800 and the failure event is
        // logged, and the method still reports its exit to the monitor before returning early. A
        // null callback skips both the failure object and the fail event.
        if (!isLogin()) {
            callback?.let {
                val result = LatestUserInfoForCloudGame()
                result.gsdkError = GSDKError(-109800, "please login")
                AppLogEventUtils.sendLoginCloudInfoRequestFail(result.gsdkError)
                it.onFailed(result)
            }
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfoForCloudGame",
                arrayOf(
                    "java.lang.String",
                    "com.bytedance.ttgame.rocketapi.account.IAccountCallback"
                ),
                "void"
            )
            return
        }

        // With loginDelegate null this call does nothing and the callback is never invoked, even
        // though the request call event was already sent.
        loginDelegate?.getLatestUserInfoForCloudGame(
            targetDeviceId,
            CloudGameUserInfoCallback(callback)
        )
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "getLatestUserInfoForCloudGame",
            arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    override fun loginWithToken(
        activity: Activity?,
        loginType: Int,
        token: String?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "loginWithToken",
            arrayOf(
                "android.app.Activity",
                "int",
                "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"
            ),
            "void"
        )
        // The three config values are set before any login work is queued, so the flags are
        // already in place when the background task reads them. Each getService result is asserted
        // non-null with !!, so a missing IGameSdkConfigService throws here instead of reporting
        // through the callback.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(
            0
        )
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType(
            "cloud"
        )
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(loginType)
        )

        AppLogEventUtils.sendLoginCall()

        // Login work runs on executor 3 from IMainInternalService, so this method returns, and
        // reports its exit to the monitor, before the device id step finishes. A caller's callback
        // is therefore always asynchronous here.
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(
            3
        ).submit {
            // The device id must be obtained before the token login is forwarded. If
            // getDeviceIdWithoutUI fails, loginWithToken on the delegate is never called and the
            // caller only sees onFailed carrying the same GSDKError.
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    // Only one of the two login call events is sent, chosen by isBsdkChannel at
                    // the moment the device id succeeds.
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()
                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
                    // getLoginDelegate may return null; in that case onSuccess ends without
                    // calling the callback at all, so the caller never hears back.
                    getLoginDelegate()?.loginWithToken(
                        activity,
                        loginType,
                        token,
                        ForwardingAccountCallback(callback)
                    )
                }

                override fun onFailure(gsdkError: GSDKError) {
                    callback?.let {
                        val result = UserInfoResult()
                        result.gsdkError = gsdkError
                        it.onFailed(result)
                    }
                }
            })
        }

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "loginWithToken",
            arrayOf(
                "android.app.Activity",
                "int",
                "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"
            ),
            "void"
        )
    }

    override fun isCloudRuntime(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isCloudRuntime",
            arrayOf(),
            "boolean"
        )
        // Without an ITTCloudGameService registered, this always reports false. mCloudGameMgr is
        // looked up once, when the AccountService is constructed, so a service registered later is
        // not seen here.
        val result = mCloudGameMgr?.isCloudRuntime() ?: false
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isCloudRuntime",
            arrayOf(),
            "boolean"
        )
        return result
    }

    override fun modifyAgeGateStatus(status: Boolean) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "modifyAgeGateStatus",
            arrayOf("boolean"),
            "void"
        )

        // With no IAgeGateService the status change is silently dropped.
        ModuleManager.getService(IAgeGateService::class.java)?.modifyAgeGateStatus(status)

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "modifyAgeGateStatus",
            arrayOf("boolean"),
            "void"
        )
    }

    override fun judgeAgeGate(callback: IAccountCallback<AgeGateResult>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "judgeAgeGate",
            arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )

        // With no IAgeGateService, the callback is never invoked.
        ModuleManager.getService(IAgeGateService::class.java)?.judgeAgeGate(
            AgeGateResultCallback(callback)
        )

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "judgeAgeGate",
            arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )
    }

    override fun ageGate(
        activity: Activity?,
        callback: IAgeGateCallback?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "ageGate",
            arrayOf(
                "android.app.Activity",
                "com.bytedance.ttgame.rocketapi.account.IAgeGateCallback"
            ),
            "void"
        )

        // With no IAgeGateService, neither the age gate UI nor the callback runs.
        ModuleManager.getService(IAgeGateService::class.java)?.ageGate(
            activity,
            AgeGateCallbackAdapter(callback)
        )

        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "ageGate",
            arrayOf(
                "android.app.Activity",
                "com.bytedance.ttgame.rocketapi.account.IAgeGateCallback"
            ),
            "void"
        )
    }

    override fun fetchBsdkUserInfoContext(): BsdkUserInfoContext {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "fetchBsdkUserInfoContext",
            arrayOf(),
            "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext"
        )
        // TT SDK 账号返回 TTBsdkUserInfoContext；其他情况返回 EmptyBsdkUserInfoContext。
       if (realChannelAccount?.isTTSdkAccount() == true) {
           val result = TTBsdkUserInfoContext()
           moduleApiMonitor.onApiExit(
               "account:impl:DEFAULT",
               "com.bytedance.ttgame.rocketapi.account.IAccountService",
               "com.bytedance.ttgame.module.account.AccountService",
               "fetchBsdkUserInfoContext",
               arrayOf(),
               "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext"
           )
           return result
       } else {
            val result = EmptyBsdkUserInfoContext()
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "fetchBsdkUserInfoContext",
                arrayOf(),
                "com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext"
            )
           return result
        }
    }

    override fun getLatestUserInfoSync(): LatestUserInfo? {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "getLatestUserInfoSync",
            arrayOf(),
            "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
        )
        // The stored info is only read when the login flag is set. A logged-in state with no
        // stored info still yields a fresh LatestUserInfo, so this never returns null despite the
        // nullable return type.
        val result = if (LatestLoginInfoManager.getGsdkAccountIsLogin()) {
           LatestLoginInfoManager.getLatestUserInfo() ?: LatestUserInfo()

        } else {
            LatestUserInfo()
        }
        // The isLogin here is a separate check from the flag used above, so the log can show the
        // two disagreeing.
        LoginLogger.d("gsdk_account_service", "getLatestUserInfoSync -> isLogin:${isLogin()} result: ${result}")
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "getLatestUserInfoSync",
            arrayOf(),
            "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
        )

        return result

    }

    override fun updateLatestUserInfoSync(latestUserInfo: LatestUserInfo?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "updateLatestUserInfoSync",
            arrayOf(
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
            ),
            "void"
        )
        // A null argument is passed on unchanged to LatestLoginInfoManager.
        LatestLoginInfoManager.setLatestUserInfo(latestUserInfo)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "updateLatestUserInfoSync",
            arrayOf(
                "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
            ),
            "void"
        )
    }

    override fun releaseGuest(iCallback: ICallback<ReleaseResult>) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "releaseGuest",
            arrayOf(
                "com.bytedance.ttgame.framework.module.callback.ICallback"
            ),
            "void"
        )
        // With loginDelegate null, iCallback is never called.
        loginDelegate?.releaseGuest(iCallback)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "releaseGuest",
            arrayOf(
                "com.bytedance.ttgame.framework.module.callback.ICallback"
            ),
            "void"
        )
    }

    override fun queryCookieSwitchStatus(result: ICallback<CookieResult>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "queryCookieSwitchStatus",
            arrayOf(
                "com.bytedance.ttgame.framework.module.callback.ICallback"
            ),
            "void"
        )
        // The statistics call asserts IMainInternalService non-null with !! and runs before the
        // cookie query, so a missing main service throws before any query is made. A missing
        // ICookieService only skips the query, and the callback is never called.
        ModuleManager.getService(IMainInternalService::class.java)!!
            .sendItfStatistics("queryCookieSwitchStatusInterface",null)
        ModuleManager.getService(ICookieService::class.java)?.queryCookieSwitchStatus(
            CookieResultCallback(result)
        )
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "queryCookieSwitchStatus",
            arrayOf(
                "com.bytedance.ttgame.framework.module.callback.ICallback"
            ),
            "void"
        )
    }

    override fun modifyCookieSwitchStatus(
        status: Boolean,
        result: ICallback<CookieResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "modifyCookieSwitchStatus",
            arrayOf(
                "boolean",
                "com.bytedance.ttgame.framework.module.callback.ICallback"
            ),
            "void"
        )
        // The status is recorded in the statistics map before the change is attempted, so it is
        // logged even if no ICookieService exists.
        ModuleManager.getService(IMainInternalService::class.java)!!.sendItfStatistics(
            "modifyCookieSwitchStatusInterface",
            (mapOf<String,Any?>("status" to status)))
        // The modify path wraps the callback in CookieCallback, while the query path above uses
        // CookieResultCallback.
        ModuleManager.getService(ICookieService::class.java)?.modifyCookieSwitchStatus(
            status,
            CookieCallback(result)
        )
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "modifyCookieSwitchStatus",
            arrayOf(
                "boolean",
                "com.bytedance.ttgame.framework.module.callback.ICallback"
            ),
            "void"
        )
    }

}
