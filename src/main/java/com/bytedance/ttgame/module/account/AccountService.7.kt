package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.account.AccountInfo
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import org.json.JSONObject

/**
 * Implements IAccountService by checking preconditions here and handing the real work to
 * loginDelegate. Every public method is bracketed by moduleApiMonitor.onApiEnter and onApiExit
 * with the same argument list, including on early-return paths.
 */
class AccountService : IAccountService {

    private var loginDelegate: LoginDelegate? = null
    /**
     * Guards getDeviceIdWithUI against overlapping runs. It is set before the lookup starts and
     * cleared on local success, remote success, or when the retry dialog is cancelled. While a
     * retry dialog is showing it stays true, so new calls are dropped.
     */
    internal var mDidIsLoading = false
    val moduleApiMonitor = ModuleApiMonitor()

    override fun bindEmail(activity: Activity?, email: String?, code: String?, password: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","bindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        // Binding requires a logged-in user. Otherwise the callback fails at once with -109800 and
        // loginDelegate is never touched.
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","bindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        val paramsObj = JSONObject()
        paramsObj.put("email", email)
        paramsObj.put("code", code)
        paramsObj.put("email_password", password)
        // Email binding goes through the generic authBind with user type 17 and a JSON string of
        // email, code and email_password. Null values are not written into the JSON, so those keys
        // are left out.
        loginDelegate?.authBind(activity, 17, paramsObj.toString(), callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","bindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun modifyPasswordWithUserType(userType: Int, account: String?, password: String?, code: String?, callback: IAccountCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","modifyPasswordWithUserType", arrayOf("int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        // Password change does not require login. It only waits for a device id; a device id
        // failure is passed to the callback unchanged.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                getLoginDelegate()?.modifyPasswordWithUserType(userType, account, password, code, callback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                callback?.onFailed(gsdkError)
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","modifyPasswordWithUserType", arrayOf("int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun unbindEmail(activity: Activity?, email: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.unbindEmail(activity, email, code, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun getAccountInfo(callback: IAccountCallback<AccountInfo>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAccountInfo", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            // AccountInfo has no empty form, so an empty placeholder with zero values carries the
            // login error.
            val result = AccountInfo("", "", "", false, 0L, 0L, GSDKError(-109800, "please login"))
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAccountInfo", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.getAccountInfo(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAccountInfo", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun getSMSCode(activity: Activity?, mobile: String?, type: Int, callback: ICallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getSMSCode", arrayOf("android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        // Captures the service so calls inside the nested anonymous callbacks reach its
        // getLoginDelegate.
        val that = this

        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {

            // Separates the server's sensitive-language rejection from other network errors, so
            // the verify-code failure event gets its own label. It needs both NET_COMMON_ERROR and
            // a message containing that text; a null errMsg does not match.
            private fun isSendSMSCodeRejectSensitive(throwable: Throwable): Boolean {
                if (throwable !is ExceptionWithErrorCode) {
                    return false
                }

                return throwable.errorCode == ErrorCode.NET_COMMON_ERROR.code
                        && throwable.info.errMsg?.contains("reject sensitive language") == true
            }

            override fun onSuccess() {
                that.getLoginDelegate()?.getSMSCode(activity, mobile, type, object : ICallback<GSDKError> {
                    override fun onSuccess(gsdkError: GSDKError) {
                        // The success event is skipped on the BSDK channel, but the caller's
                        // callback is still invoked either way.
                        if (!BSDKUtils.isBSDKChannel()) {
                            AppLogEventUtils.sendVerifyCodeSuccess()
                        }

                        callback?.onSuccess(gsdkError)
                    }

                    override fun onFailed(gsdkError: GSDKError) {
                        callback?.onFailed(gsdkError)
                    }

                    override fun onError(throwable: Throwable) {
                        if (!BSDKUtils.isBSDKChannel()) {
                            // Order matters here. The sensitive-language check must come before
                            // the general ExceptionWithErrorCode branch, because those errors are
                            // also ExceptionWithErrorCode and would otherwise be logged by their
                            // raw code.
                            when {
                                isSendSMSCodeRejectSensitive(throwable) -> {
                                    AppLogEventUtils.sendVerifyCodeFail(ExceptionWithErrorCode.REJECT_SENSITIVE_LANGUAGE)
                                }

                                throwable is ExceptionWithErrorCode -> {
                                    AppLogEventUtils.sendVerifyCodeFail(throwable.errorCode.toString())
                                }

                                else -> {
                                    AppLogEventUtils.sendVerifyCodeFail(ExceptionWithErrorCode.UNKNOWN_ERROR)
                                }
                            }
                        }

                        callback?.onError(throwable)
                    }
                })
            }

            override fun onFailure(gsdkError: GSDKError) {
                callback?.onFailed(gsdkError)
            }
        })

        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getSMSCode", arrayOf("android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
    }

    override fun phoneLogin(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneLogin", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        // These three lookups all fetch the same IGameSdkConfigService. Login type and way are
        // recorded before the device id check, so they stay set even if that check fails.
        val loginTypeService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        loginTypeService.setLoginType("verification_code")
        val loginWayService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        // User type 2 is the phone type, the same value phoneBind passes to authBind.
        loginWayService.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2))
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {

            override fun onSuccess() {
                if (!isBsdkChannel()) {
                    AppLogEventUtils.sendChannelLoginCall()
                }
                getLoginDelegate()?.phoneLogin(activity, mobile, code, callback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                // The device id error is wrapped in a UserInfoResult because this callback's
                // failure type is UserInfoResult. With a null callback the failure is silently
                // dropped.
                if (callback != null) {
                    val result = UserInfoResult()
                    result.gsdkError = gsdkError
                    callback.onFailed(result)
                }
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneLogin", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun phoneBind(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneBind", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneBind", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        val paramsObj = JSONObject()
        paramsObj.put("mobile", mobile)
        paramsObj.put("code", code)
        // Phone binding uses the same authBind path with user type 2 and a JSON string of mobile
        // and code.
        loginDelegate?.authBind(activity, 2, paramsObj.toString(), callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneBind", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    override fun unbindPhone(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindPhone", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindPhone", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.unbindPhone(activity, mobile, code, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindPhone", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    private fun getDeviceIdWithUI(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI start")
        // A second call while a lookup or retry dialog is pending returns without calling its
        // callback at all. That caller never hears success or failure.
        if (mDidIsLoading) {
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI is duplicate and blocked")
            return
        }
        mDidIsLoading = true
        getDeviceIdWithUIReally(activity, callback)
    }

    /**
     * Does not check or set mDidIsLoading itself, so the retry button can re-enter it while the
     * flag is still true. Callers outside getDeviceIdWithUI must manage the flag themselves.
     */
    internal fun getDeviceIdWithUIReally(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {
        AppLogEventUtils.sendLoginAccountInitStart()
        val start: Long = System.currentTimeMillis()

        val deviceInfoService = ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?
        val local = deviceInfoService != null && deviceInfoService.getDeviceId().isNullOrBlank().not()
        if (local) {
            AppLogEventUtils.sendLoginAccountInitSuccess("local", System.currentTimeMillis() - start)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by local")
            // The flag must be cleared before callback.onSuccess(). Otherwise a callback that
            // starts another device id lookup would be blocked as a duplicate.
            mDidIsLoading = false
            callback.onSuccess()
            return
        }

        // 本地没有 did，向远端获取
        showLoading(activity)
        // The did and iid passed to onSuccess are not used here; success only means the remote
        // fetch finished.
        Rocket.getInstance().fetchDeviceInfo(getGsdkAccountInitTimeout(), object: GSDKDeviceInfoUpdateCallback {
            override fun onSuccess(did: String?, iid: String?) {
                dismissLoading(activity)
                // The elapsed time is measured from the start of this attempt. After a retry it
                // covers only the latest attempt, because start is re-read on every call.
                AppLogEventUtils.sendLoginAccountInitSuccess("remote", System.currentTimeMillis() - start)
                LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by remote")
                mDidIsLoading = false
                callback.onSuccess()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                dismissLoading(activity)
                val gsdkError = getDeviceIdError(errorCode, errorMsg)
                AppLogEventUtils.sendLoginAccountInitFail(gsdkError, System.currentTimeMillis() - start)
                LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by failed: $gsdkError")
                // On failure the user can retry or give up, so the callback fires only after a
                // button choice. mDidIsLoading stays true until cancel is pressed.
                BaseDialogCancelable(activity).show(
                    gsdkError.message,
                    ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_retry_dialog_btn_ok),
                    ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_retry_dialog_btn_cancel),
                    AccountConstants.AuthConfig.isNeedShowTipsInfo,
                    object : OnClickListener {
                        override fun onClick(dialog: DialogInterface?, position: Int) {
                            // Retry re-runs the whole lookup, local check included, with the same
                            // activity and callback. It can loop for as long as the user keeps
                            // retrying.
                            getDeviceIdWithUIReally(activity, callback)
                        }
                    },
                    object : OnClickListener {
                        override fun onClick(dialog: DialogInterface?, position: Int) {
                            // Cancel is the only failure exit. The remote error is replaced by
                            // ERROR_DEVICE_REGISTER_FAIL, so the caller does not see the original
                            // errorCode.
                            mDidIsLoading = false
                            callback.onFailure(GSDKError.fromError(AcErrorCode.ERROR_DEVICE_REGISTER_FAIL))
                        }
                    }
                )
            }
        })
    }

}
