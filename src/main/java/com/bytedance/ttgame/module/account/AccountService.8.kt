package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.account.AccountsWithSamePuidManager
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.RegisterInfo
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.account.pojo.OSAccountData
import com.bytedance.ttgame.rocketapi.account.pojo.SwitchData
import com.bytedance.ttgame.rocketapi.callback.DeviceInfoResult
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView

class AccountService : IAccountService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Readable from outside but only assignable inside this class. While it is null, every call
     * that forwards to it silently does nothing.
     */
    var loginDelegate: LoginDelegate? = null
        private set
    /**
     * Written only on the UI thread through runOnUiThread; the volatile lets other threads see the
     * latest reference.
     */
    @Volatile
    private var mProgressDialog: LoadingView? = null

    private fun getDeviceIdWithoutUI(
        callback: IInitDeviceIdCallbackWithoutUI,
    ) {
        AppLogEventUtils.sendLoginAccountInitStart()
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI start")
        val startTime: Long = System.currentTimeMillis()
        // deviceId 是否已经存在
        val deviceId = ModuleManager.getService(ICoreInternalService::class.java)?.getDeviceId()
        // A blank id counts as missing, so a whitespace-only value still triggers the server fetch
        // instead of reporting success.
        if (!deviceId.isNullOrBlank()) {
            AppLogEventUtils.sendLoginAccountInitSuccess("local", System.currentTimeMillis() - startTime)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by local")
            callback.onSuccess()
            return
        }
        // deviceId 没有的情况，向服务端获取设备信息
        Rocket.getInstance().fetchDeviceInfo(
            getGsdkAccountInitTimeout(), object : GSDKDeviceInfoUpdateCallback {
                override fun onSuccess(result: DeviceInfoResult?) {
                    AppLogEventUtils.sendLoginAccountInitSuccess(
                        "register",
                        System.currentTimeMillis() - startTime
                    )
                    callback.onSuccess()
                }

                override fun onFail(gsdkError: GSDKError) {
                    callback.onFailure(getDeviceIdError(gsdkError.errorCode, gsdkError.errorMsg))
                }
            })
    }

    /**
     * Maps a device-register failure onto the account error -105026. -902002 and -902004 get their
     * own localized text; every other code gets the generic failure text. The message may be null
     * when no app context is available.
     */
    internal fun getDeviceIdError(
        code: Int,
        msg: String?
    ): GSDKError {
        when (code) {
            -902002 -> return GSDKError(
                -105026,
                ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_time_out),
                code,
                msg
            )
            -902004 -> return GSDKError(
                -105026,
                ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_not_configured),
                code,
                msg
            )
            else -> return GSDKError(
                -105026,
                ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_fail),
                code,
                msg
            )
        }
    }


    /**
     * Reuses one dialog across calls and skips show() if it is already visible, so repeated calls
     * do not stack dialogs. Errors are logged rather than thrown because the block runs on the UI
     * thread.
     */
    private fun showLoading(activity: Activity) {
        activity.runOnUiThread {
            try {
                if (mProgressDialog == null) {
                    val view = LoadingView(activity, R.style.loading_material_dialog_style)
                    // The back key may dismiss the dialog but a touch outside may not. A dialog
                    // dismissed by back stays referenced, and the next showLoading shows it again.
                    view.setCancelable(true)
                    view.setCanceledOnTouchOutside(false)
                    mProgressDialog = view
                }
                if (!activity.isFinishing
                    && mProgressDialog?.isShowing != true
                ) {
                    mProgressDialog?.show()
                }
            } catch (e: Exception) {
                LoginLogger.e("gsdk_account_service", "An exception occurred when running showLoading function: ${e.message}")
            }
        }
    }

    /**
     * The reference is cleared only when the dialog was actually showing and the activity is not
     * finishing. Otherwise the old dialog is kept and reused by the next showLoading.
     */
    private fun dismissLoading(activity: Activity){
        activity.runOnUiThread {
            try {
                if (!activity.isFinishing
                    && mProgressDialog?.isShowing == true
                ) {
                    mProgressDialog?.dismiss()
                    mProgressDialog = null
                }
            } catch (e: Exception) {
                LoginLogger.e("gsdk_account_service", "An exception occurred when running dismissLoading function: ${e.message}")
            }
        }
    }

    override fun isAccountRegistered(
        userType: Int,
        account: String?,
        callback: IAccountCallback<RegisterInfo>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isAccountRegistered", arrayOf("int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // With no delegate set the call does nothing, and the callback is never invoked.
        loginDelegate?.isAccountRegistered(userType, account, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isAccountRegistered", arrayOf("int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun modifyAccountCode(
        account: String?,
        password: String?,
        callback: IAccountCallback<GSDKError>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountCode", arrayOf("java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // setUiFlag(0) runs before the login check, so the flag is reset even when the call is
        // then rejected. The !! throws if the config service is not registered.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        // Each rejected call must log its own onApiExit before returning, or the monitor sees an
        // enter with no matching exit.
        if(!isLogin()){
            callback?.onFailed(GSDKError(-109800, "please login"))
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountCode", arrayOf("java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.modifyAccountCode(account, password, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountCode", arrayOf("java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun authLoginUsingQRCode(activity: Activity?, callback: IQRCodeLoginCallback?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "authLoginUsingQRCode", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        // The QR login only starts once a device id exists, either stored locally or fetched
        // within the init timeout. On failure the delegate is never called and the caller gets
        // authorizeFailed with the mapped -105026 error.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                loginDelegate?.authLoginUsingQRCode(activity, callback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                callback?.authorizeFailed(gsdkError)
            }
        })
        // This exit is recorded as soon as the device-id lookup is started, not when the login
        // finishes, so the monitor measures only the synchronous part of the call.
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "authLoginUsingQRCode", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"), "void")
    }

    override fun cancelLogoff(callback: IAccountCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        if(!isLogin()){
            // The same -109800 code is used here, but with a localized message instead of the
            // literal "please login", so the text is null if the app context cannot be obtained.
            val error = GSDKError(-109800, ModuleManager.getService(IMainInternalService::class.java)?.getAppContext()?.resources?.getString(R.string.gsdk_account_switch_login_toast_not_login)
            )
            callback?.onFailed(error)
            LoginLogger.d("gsdk_account_service", "cancelLogoff -> not login")
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.cancelLogoff(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun passCancelLogoff(callback: IAccountCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "passCancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // No login check here, unlike cancelLogoff; the request goes straight to the delegate.
        loginDelegate?.passCancelLogoff(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "passCancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun queryAllOSAccountsList(iAccountCallback: IAccountCallback<OSAccountData>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAllOSAccountsList", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        if(!isLogin()){
            val osAccountData = OSAccountData()
            osAccountData.gsdkError = GSDKError(-109800, "please login")
            iAccountCallback?.onFailed(osAccountData)
            LoginLogger.d("gsdk_account_service", "queryAccountList -> not login")
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAllOSAccountsList", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        AccountsWithSamePuidManager.queryAllOSAccountsList(iAccountCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAllOSAccountsList", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun switchLogin(
        activity: Activity?,
        switchData: SwitchData?,
        callback: ISwitchCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
        if(!isLogin()){
            val switchResult = UserInfoResult()
            switchResult.gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(switchResult)
            LoginLogger.d("gsdk_account_service", "switchLogin -> not login")
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
            return
        }
        // Unlike modifyAccountCode, the UI flag here is reset only after the login check passes,
        // so a rejected switch leaves it untouched.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        loginDelegate?.switchLogin(activity, switchData, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
    }

    companion object

    override fun isTiktokInstalledAndSupportAuthorization(activity: Activity?): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isTiktokInstalledAndSupportAuthorization", arrayOf("android.app.Activity"), "boolean")
        // Reports false when no delegate is set.
        val isSupported = loginDelegate?.isTiktokInstalledAndSupportAuthorization(activity) ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isTiktokInstalledAndSupportAuthorization", arrayOf("android.app.Activity"), "boolean")
        return isSupported
    }
}
