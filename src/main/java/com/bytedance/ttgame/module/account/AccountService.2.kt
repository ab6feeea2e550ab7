package com.bytedance.ttgame.module.account

import android.app.Activity
import android.widget.Toast
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import gsdk.impl.account.DEFAULT.LoginSessionReset
import gsdk.impl.account.DEFAULT.LoginStateHolder

class AccountService : IAccountService {
    var loginDelegate: LoginDelegate? = null

    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    override fun bindUser(
        context: Activity?,
        callback: IAccountCallback<UserInfoResult>?,
        panelCallback: IPanelCallback?
    ): Int {
        // Every public entry point is wrapped in onApiEnter/onApiExit with matching names and
        // signature strings; each early return below also calls onApiExit so the two stay paired.
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "int")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        // The not-logged-in rejection applies only when an Activity is given; with a null context
        // the call is forwarded to the delegate even when no user is logged in.
        if (!isLogin() && context != null) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(-109800, "please login")
            if (callback != null) {
                callback.onFailed(userInfoResult)
            }
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService", "bindUser",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback",
                            "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "int")
            // The same code is both returned and put into the callback error, so callers can check
            // either one.
            return -109800
        }
        // With no delegate attached the call returns -1 and never touches the callbacks, so the
        // caller receives no callback at all in that case.
        val result = loginDelegate?.bindUser(context, callback, panelCallback) ?: -1
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "int")
        return result
    }

    override fun isLogin(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "isLogin", arrayOf<String>(), "boolean")
        // Reports not logged in whenever no delegate is attached.
        val result = loginDelegate?.isLogin() ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "isLogin", arrayOf<String>(), "boolean")
        return result
    }

    override fun switchLogin(
        context: Activity?,
        callback: ISwitchCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
        // Delegates to the three-argument overload with no panel callback, so both overloads share
        // one path; the monitor therefore records an enter and exit for each overload.
        switchLogin(context, callback, null)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
    }

    override fun switchLogin(
        context: Activity?,
        callback: ISwitchCallback<UserInfoResult>?,
        panelCallback: IPanelCallback?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
        // Switching is a UI flow (flag 1), while loginNoUI and createVisitor set flag 0.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        // 切换账号的入口数据流上报
        AppLogEventUtils.sendLoginCall()

        ModuleManager.getService(IAppLogTransfer::class.java)!!.sendSwitchLoginBegin()
        // When this check fails, a toast is shown and the switch check result is reported as false
        // before returning; the true report below happens only when switching can proceed.
        if (!isLogin() && context != null) {
            Toast.makeText(
                context, ModuleManager.getService(IMainInternalService::class.java)?.appContext?.resources?.getString(
                    R.string.gsdk_account_switch_login_toast_not_login
                ), Toast.LENGTH_SHORT
            ).show()
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(-109800, "please login")
            if (callback != null) {
                callback.onFailed(userInfoResult)
            }
            ModuleManager.getService(IAppLogTransfer::class.java)!!.sendSwitchLoginCheckResult(false)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback",
                            "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
            return
        }
        ModuleManager.getService(IAppLogTransfer::class.java)!!.sendSwitchLoginCheckResult(true)

        // The switch itself continues in PanelSwitchDeviceIdCallback once the device id is
        // obtained with UI, which is why the panel callback, the service and the Activity are
        // handed to it.
        getDeviceIdWithUI(context!!, PanelSwitchDeviceIdCallback(panelCallback, this, context, callback))
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
    }

    override fun loginNoUI(activity: Activity?, userType: Int, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "loginNoUI",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType))
        // A second call while a login is still in progress is rejected here with -105028 instead
        // of starting a parallel login; the flag is set below and cleared through
        // NoUILoginCallback.
        if (LoginStateHolder.isLoginInProgress()) {
            LoginLogger.d("gsdk_account_service", "login failed because repeat login")
            if (callback != null) {
                val userInfoResult = UserInfoResult()
                userInfoResult.gsdkError = ModuleManager.getService(IAccountErrorHandleService::class.java)
                    ?.convertError(
                        -105028,
                        ModuleManager.getService(IMainInternalService::class.java)?.appContext
                            ?.getString(R.string.gsdk_account_login_repeated_calls)
                    )
                callback.onFailed(userInfoResult)
            }
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService", "loginNoUI",
                    arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void")
            return
        }
        LoginLogger.d("gsdk_account_service", "not repeat login")
        // Wrapping the caller's callback once here lets both the success path (via loginDelegate)
        // and the device-id failure path report through the same object.
        val noUILoginCallback = NoUILoginCallback(callback)
        // The flag must be set before the asynchronous device-id step starts, so that a call
        // arriving during that wait already sees a login in progress and is rejected.
        LoginStateHolder.markLoginInProgress()
        AppLogEventUtils.sendLoginCall()
        // The login-channel event and the delegate login run only after a device id is available;
        // nothing is sent to loginDelegate if that step fails.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                if (isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }
                loginDelegate?.loginWithoutUI(activity, userType, noUILoginCallback)
            }

            // A failed device-id fetch still goes through noUILoginCallback rather than the
            // caller's callback directly, so the outcome is delivered to the caller the same way
            // as a login result.
            override fun onFailure(gsdkError: GSDKError) {
                val userInfoResult = UserInfoResult()
                userInfoResult.gsdkError = gsdkError
                noUILoginCallback.notifyFailure(userInfoResult)
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "loginNoUI",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    override fun createVisitor(
        context: Activity?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "createVisitor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
        // Platform name is taken for user type 1, the fixed type used for visitor login here.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1))
        // Visitor creation resets the login session first and does not check LoginStateHolder,
        // unlike loginNoUI, so it is not blocked by a login in progress.
        LoginSessionReset.reset()
        AppLogEventUtils.sendLoginCall()
        if (isBsdkChannel()) {
            AppLogEventUtils.sendBsdkLoginCall()
        } else {
            AppLogEventUtils.sendChannelLoginCall()
        }
        loginDelegate?.createVisitor(context, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "createVisitor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun getHistoryAccount(callback: IAccountCallback<List<ExtraData>>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "getHistoryAccount",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // The history lookup is submitted to executor 3 and this method returns at once; results
        // arrive only through the callback.
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit(Runnable {
            loginDelegate?.getHistoryAccounts(object : ICallback<List<UserInfoData>> {
                override fun onFailed(result: List<UserInfoData>) {
                    handleFailure(result)
                }

                override fun onSuccess(result: List<UserInfoData>) {
                    handleSuccess(result)
                }

                fun handleSuccess(list: List<UserInfoData>) {
                    val listDatas = dataAdapter(list)
                    // The fusion user table is read on executor 1, and the result is delivered
                    // back on executor 3 afterward.
                    ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.execute {
                        val allFusionUserInfo = ModuleManager.getService(IDatabaseService::class.java)
                            ?.fusionUserInfoDao?.allFusionUserInfo
                        // channel user id -> sdk open id
                        val hashMap = HashMap<String?, String?>()
                        if (!allFusionUserInfo.isNullOrEmpty()) {
                            for (data in allFusionUserInfo) {
                                hashMap[data.channelUserId] = data.sdkOpenId
                            }
                        }
                        for (data in listDatas) {
                            val userId = data.userId
                            // Matching is by the string form of userId, so ids must be stored in
                            // the table in the same textual form; unmatched entries keep their
                            // existing open id.
                            if (hashMap.containsKey(userId.toString())) {
                                // A mapping present but holding null gives 0 instead of keeping
                                // the old value.
                                data.setSdkOpenId(hashMap[userId.toString()]?.toLong() ?: 0L)
                            }
                        }
                        ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(3)?.execute {
                            callback?.onSuccess(listDatas)
                        }
                    }
                }

                // The failure path skips the open-id merge and calls back on the delegate's thread
                // rather than on executor 3.
                fun handleFailure(list: List<UserInfoData>) {
                    callback?.onFailed(dataAdapter(list))
                }
            })
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "getHistoryAccount",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }
}
