package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.api.LoginApi
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

class AccountService : IAccountService {
    private var loginDelegate: LoginDelegate? = null
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun unBindNoUI(context: Activity?, type: Int, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "unBindNoUI",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // The not-logged-in check only rejects when an activity was passed; with a null context
        // the call falls through to the type check and the delegate even when logged out.
        if (!isLogin() && context != null) {
            // -109800 is the same "please login" code used by querySdkOpenIdWithUserId.
            iAccountCallback?.onFailed(UserInfoResult().apply {
                gsdkError = GSDKError(-109800, "please login")
            })
            // Every early return repeats onApiExit so each onApiEnter is matched by exactly one
            // exit.
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "unBindNoUI",
                    arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void"
            )
            return
        }
        // This account type cannot be unbound here
        if (type == 27) {
            iAccountCallback?.onFailed(UserInfoResult().apply {
                gsdkError = GSDKError(
                        -105051,
                        ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_pass_unbind_toast)
                )
            })
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "unBindNoUI",
                    arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void"
            )
            return
        }
        // With no delegate set, nothing happens and the callback is never invoked.
        loginDelegate?.unBind(context, type, iAccountCallback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "unBindNoUI",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * Returns at once; the result arrives later through the callback from the executor thread.
     */
    override fun createSuccessionCode(successionCode: String?, iAccountCallback: IAccountCallback<SuccessionCodeResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "createSuccessionCode",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // The delegate is read inside the task on executor 3, not here, so a delegate set after
        // this call but before the task runs is still used; if it is still null then, the callback
        // is never invoked.
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            loginDelegate?.createSuccessionCode(successionCode, iAccountCallback)
        }
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "createSuccessionCode",
                arrayOf("java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun loginNoUIWithSuccessionCode(activity: Activity?, successionCodeInfo: SuccessionCodeInfo?, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginNoUIWithSuccessionCode",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        // All config writes and the login event run on executor 3 before the device id lookup, so
        // the UI flag, login type and login way are already set when the delegate's login starts.
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            // UI flag 0 marks this as a no-UI login; the succession-code login always goes through
            // this path.
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
            // User type 99 is passed as given to pick the login way name for this flow.
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(99))
            AppLogEventUtils.sendLoginCall()
            // The delegate login only starts after a device id has been obtained; on failure the
            // caller gets the device id error wrapped in a UserInfoResult and no login is
            // attempted.
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    // Exactly one of the two channel login events is sent, chosen by
                    // isBsdkChannel, before the delegate is called.
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()

                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
                    // Uses getLoginDelegate() rather than the field, so whatever that accessor
                    // resolves at callback time is used.
                    getLoginDelegate()?.loginNoUIWithSuccessionCode(activity, successionCodeInfo, iAccountCallback)
                }

                override fun onFailure(e: GSDKError) {
                    iAccountCallback?.onFailed(UserInfoResult().apply {
                        gsdkError = e
                    })
                }
            })

        }
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "loginNoUIWithSuccessionCode",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * Runs asynchronously on executor 3 like the other succession-code calls, so onApiExit records
     * submission, not completion.
     */
    override fun querySuccessionCode(iAccountCallback: IAccountCallback<SuccessionCodeResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "querySuccessionCode",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            loginDelegate?.querySuccessionCode(iAccountCallback)
        }
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "querySuccessionCode",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * Same threading as createSuccessionCode: the delegate is read and called on executor 3.
     */
    override fun changeSuccessionCode(activity: Activity?, successionCode: String?, iAccountCallback: IAccountCallback<SuccessionCodeResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "changeSuccessionCode",
                arrayOf("android.app.Activity", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            loginDelegate?.changeSuccessionCode(activity, successionCode, iAccountCallback)
        }
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "changeSuccessionCode",
                arrayOf("android.app.Activity", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * Runs on the caller's thread, unlike the succession-code calls; a null delegate drops the
     * call silently.
     */
    override fun forceRebindNoUI(context: Activity?, type: Int, force: Int, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "forceRebindNoUI",
                arrayOf("android.app.Activity", "int", "int",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        loginDelegate?.forceRebindNoUI(context, type, force, iAccountCallback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "forceRebindNoUI",
                arrayOf("android.app.Activity", "int", "int",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    override fun forceRebindNoUI(context: Activity?, bindInfo: BindInfo?, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "forceRebindNoUI",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.internal.BindInfo",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        loginDelegate?.forceRebindNoUI(context, bindInfo, iAccountCallback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "forceRebindNoUI",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.internal.BindInfo",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
    }

    /**
     * Only records entry and exit; no initialization is done here.
     */
    override fun initOnHomeActivity(context: Context?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "initOnHomeActivity",
                arrayOf("android.content.Context"),
                "void"
        )
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "initOnHomeActivity",
                arrayOf("android.content.Context"),
                "void"
        )
    }

    /**
     * Silently ignored when no delegate is set.
     */
    override fun setupFacebookAutoEnabled(autoEnabled: Boolean) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "setupFacebookAutoEnabled",
                arrayOf("boolean"),
                "void"
        )
        loginDelegate?.setupFacebookAutoEnabled(autoEnabled)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "setupFacebookAutoEnabled",
                arrayOf("boolean"),
                "void"
        )
    }

    override fun querySdkOpenIdWithUserId(userId: Long, querySdkOpenIdCallback: QuerySdkOpenIdCallback?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "querySdkOpenIdWithUserId",
                arrayOf("long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"),
                "void"
        )
        // Login is checked before any network work, so logged-out callers fail synchronously with
        // -109800 and no request is built.
        if (!isLogin()) {
            querySdkOpenIdCallback?.onFailed(GSDKError(-109800, "please login"))
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "querySdkOpenIdWithUserId",
                    arrayOf("long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"),
                    "void"
            )
            return
        }
        // The retrofit service is looked up for each use; both lookups must return non-null or
        // this throws.
        val response = ModuleManager.getService(IRetrofitService::class.java)!!.createAccountGsdkRetrofit().create(LoginApi::class.java)
                .let {
                    // The privatization flag decides which endpoint variant is called; both get
                    // the same first argument true, the current access token and the user id.
                    if (ModuleManager.getService(IRetrofitService::class.java)!!.useAccountPrivatizationHost())
                        it.querySdkOpenIdByUserIdPrivatization(true, ModuleManager.getService(IGameSdkConfigService::class.java)!!.getAccessToken(), userId)
                    else
                        it.querySdkOpenIdByUserId(true, ModuleManager.getService(IGameSdkConfigService::class.java)!!.getAccessToken(), userId)
                }
        val call = response
        // enqueue makes the request asynchronous; results reach the caller through
        // QuerySdkOpenIdResponseCallback, which may get a null callback.
        call.enqueue(QuerySdkOpenIdResponseCallback(querySdkOpenIdCallback))
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "querySdkOpenIdWithUserId",
                arrayOf("long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"),
                "void"
        )
    }

    /**
     * The activity is not used; only the callback is passed on.
     */
    override fun getLatestUserInfo(activity: Activity?, callback: ILoginInfoCallback?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfo",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"),
                "void"
        )
        AccountLoader.getLatestUserInfo(callback)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getLatestUserInfo",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"),
                "void"
        )
    }
}
