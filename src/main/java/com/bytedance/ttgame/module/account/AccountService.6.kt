package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Intent
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import org.json.JSONObject

/**
 * Each public method is wrapped in onApiEnter and onApiExit with the same module tag, interface,
 * method name and parameter type list. These lists must be kept in step with the signature
 * whenever it changes.
 */
class AccountService : IAccountService {
    @JvmField
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()
    private var loginDelegate: LoginDelegate? = null
    /**
     * The cloud-game service is looked up once, when the object is built. A service registered
     * later is not seen.
     */
    private val mCloudGameMgr = ModuleManager.getService(ITTCloudGameService::class.java)
    private var realChannelAccount: IChannelAccount? = null

    override fun createAccountCode(
        account: String?,
        password: String?,
        callback: ICallback<AccountCodeResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "createAccountCode",
            arrayOf(
                String::class.java.name,
                String::class.java.name,
                ICallback::class.java.name
            ),
            "void"
        )
        // The caller must be logged in. Otherwise the callback fails with -109800, and nothing is
        // reported if the callback is null.
        if (!isLogin()) {
            val gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(AccountCodeResult(gsdkError))
            // The exit event must be logged on the early-return path too, so that every onApiEnter
            // has a matching exit.
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                IAccountService::class.java.name, AccountService::class.java.name,
                "createAccountCode",
                arrayOf(
                    String::class.java.name,
                    String::class.java.name,
                    ICallback::class.java.name
                ),
                "void"
            )
            return
        }
        // If no delegate has been set, the call does nothing and the callback is never invoked.
        loginDelegate?.createAccountCode(account, password, callback)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "createAccountCode",
            arrayOf(
                String::class.java.name,
                String::class.java.name,
                ICallback::class.java.name
            ),
            "void"
        )
        return
    }

    override fun cloudGameLogin(activity: Activity?, userInfoCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "cloudGameLogin",
            arrayOf(Activity::class.java.name, IAccountCallback::class.java.name),
            "void"
        )
        // The device id has to be ready before the cloud-game login runs. If it fails, the error
        // is passed on in a UserInfoResult and the cloud-game manager is never called.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                // If ITTCloudGameService is not registered, the success path does nothing and no
                // callback is made.
                mCloudGameMgr?.cloudGameLogin(activity, userInfoCallback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                // If the callback is null, a device-id failure is dropped silently.
                if (userInfoCallback != null) {
                    val result = UserInfoResult()
                    result.gsdkError = gsdkError
                    userInfoCallback.onFailed(result)
                }
            }
        })
        // The exit event is logged as soon as the device-id request is handed off. Success or
        // failure arrives later through the callback, so the monitored span does not cover the
        // login itself.
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "cloudGameLogin",
            arrayOf(Activity::class.java.name, IAccountCallback::class.java.name),
            "void"
        )
    }

    override fun modifyAccountPassword(
        activity: Activity,
        oldAccountPassword: String?,
        newAccountPassword: String?,
        callback: ICallback<AccountCodeResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "modifyAccountPassword",
            arrayOf(
                Activity::class.java.name, String::class.java.name, String::class.java.name,
                ICallback::class.java.name
            ),
            "void"
        )
        // This uses the same login precondition and -109800 error as createAccountCode.
        if (!isLogin()) {
            val gsdkError = GSDKError(-109800, "please login")
            callback?.onFailed(AccountCodeResult(gsdkError))
            moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                IAccountService::class.java.name, AccountService::class.java.name,
                "modifyAccountPassword",
                arrayOf(
                    Activity::class.java.name, String::class.java.name, String::class.java.name,
                    ICallback::class.java.name
                ),
                "void"
            )
            return
        }
        // A null delegate makes this a silent no-op, and the callback never fires.
        loginDelegate?.modifyAccountPassword(activity, oldAccountPassword, newAccountPassword, callback)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "modifyAccountPassword",
            arrayOf(
                Activity::class.java.name, String::class.java.name, String::class.java.name,
                ICallback::class.java.name
            ),
            "void"
        )
        return
    }

    override fun accountCodeLogin(
        activity: Activity,
        phone: String?,
        code: String?,
        userInfoCallback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "accountCodeLogin",
            arrayOf(
                Activity::class.java.name, String::class.java.name, String::class.java.name,
                IAccountCallback::class.java.name
            ),
            "void"
        )
        // The config service is force-unwrapped. If it is not registered, this throws before any
        // login work starts and before onApiExit is logged.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("account_password")
        // User type 100 is passed as a fixed value here. accountLoginWithUserType instead takes
        // the type from the caller.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(
                100
            )
        )

        // The generic login event is sent before the device id is requested, so it fires even when
        // that request later fails.
        AppLogEventUtils.sendLoginCall()
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                // The channel-specific event is sent only after the device id is available, so a
                // device-id failure produces the generic login call event alone.
                if(isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }

                loginDelegate?.accountCodeLogin(activity, phone, code, userInfoCallback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                if (userInfoCallback != null) {
                    val result = UserInfoResult()
                    result.gsdkError = gsdkError
                    userInfoCallback.onFailed(result)
                }
            }
        })
        // The exit is logged before the device-id callback runs. The delegate login and its result
        // may complete after this point.
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "accountCodeLogin",
            arrayOf(
                Activity::class.java.name, String::class.java.name, String::class.java.name,
                IAccountCallback::class.java.name
            ),
            "void"
        )
    }

    override fun accountLoginWithUserType(
        activity: Activity?, userType: Int, phone: String?,
        code: String?, userInfoCallback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "accountLoginWithUserType",
            arrayOf(
                Activity::class.java.name, Int::class.java.name, String::class.java.name,
                String::class.java.name, IAccountCallback::class.java.name
            ),
            "void"
        )
        // Login type and way are recorded in config before the device id is known. They stay set
        // even if the login fails.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("account_password")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(userType))

        AppLogEventUtils.sendLoginCall()
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                // Unlike accountCodeLogin, no separate event is sent on the SDK-channel path here.
                // Only non-SDK channels get the extra channel login event.
                if(!isBsdkChannel()) {
                    AppLogEventUtils.sendChannelLoginCall()
                }

                // The caller's callback is wrapped in UserInfoAccountCallback before it reaches
                // the delegate. Failures from the device-id step bypass the wrapper and go
                // straight to the raw callback.
                loginDelegate?.accountLoginWithUserType(activity, userType, phone,
                    code, UserInfoAccountCallback(userInfoCallback))
            }

            override fun onFailure(gsdkError: GSDKError) {
                if (userInfoCallback != null) {
                    val result = UserInfoResult()
                    result.gsdkError = gsdkError
                    userInfoCallback.onFailed(result)
                }
            }
        })
        // This is logged before the asynchronous device-id step finishes, as in the other login
        // entry points.
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "accountLoginWithUserType",
            arrayOf(
                Activity::class.java.name, Int::class.java.name, String::class.java.name,
                String::class.java.name, IAccountCallback::class.java.name
            ),
            "void"
        )
    }

    override fun getEmailCode(
        activity: Activity?, email: String?, emailType: Int,
        iCallback: IAccountCallback<GSDKError>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "getEmailCode",
            arrayOf(
                Activity::class.java.name, String::class.java.name, Int::class.java.name,
                IAccountCallback::class.java.name
            ),
            "void"
        )
        // Unlike the login calls, only the UI flag is set here. The login type and way are left as
        // they were.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)

        // The device-id callback object carries the request arguments, so the code request is made
        // only after the device id is obtained.
        getDeviceIdWithoutUI(EmailCodeDeviceIdCallback(iCallback, this, activity, email, emailType))
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "getEmailCode",
            arrayOf(
                Activity::class.java.name, String::class.java.name, Int::class.java.name,
                IAccountCallback::class.java.name
            ),
            "void"
        )

    }

    override fun registerAccountWithUserType(
        activity: Activity?, userType: Int, phone: String?,
        code: String?, password: String?, iCallback: IAccountCallback<GSDKError>?
    ) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "registerAccountWithUserType",
            arrayOf(
                Activity::class.java.name, Int::class.java.name, String::class.java.name,
                String::class.java.name, String::class.java.name, IAccountCallback::class.java.name
            ),
            "void"
        )
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)

        // Registration waits for the device id. On failure, the bare GSDKError goes to the
        // callback, not wrapped in a result object.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                loginDelegate?.registerAccountWithUserType(activity, userType, phone, code, password, iCallback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                if (iCallback != null) {
                    iCallback.onFailed(gsdkError)
                }
            }
        })
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "registerAccountWithUserType",
            arrayOf(
                Activity::class.java.name, Int::class.java.name, String::class.java.name,
                String::class.java.name, String::class.java.name, IAccountCallback::class.java.name
            ),
            "void"
        )
    }

    override fun generalAction(action: JSONObject?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "generalAction",
            arrayOf(JSONObject::class.java.name),
            "void"
        )
        // Without a channel account, the action is dropped.
        realChannelAccount?.generalAction(action)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "generalAction",
            arrayOf(JSONObject::class.java.name),
            "void"
        )
    }

    override fun registerGeneralCallback(callback: ICallback<JSONObject>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "registerGeneralCallback",
            arrayOf(ICallback::class.java.name),
            "void"
        )
        // Channel result codes are collapsed so that 0 means success and any other value means
        // failure. The same JSON payload is passed either way.
        realChannelAccount?.registerGeneralCallback { code, jsonObject ->
            when (code) {
                0 -> callback?.onSuccess(jsonObject)
                else -> callback?.onFailed(jsonObject)
            }
        }
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "registerGeneralCallback",
            arrayOf(ICallback::class.java.name),
            "void"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "onActivityResult",
            arrayOf(
                Int::class.java.name, Int::class.java.name, Intent::class.java.name
            ),
            "void"
        )
        // Activity results are forwarded only to the channel account. Without one, they are
        // ignored.
        realChannelAccount?.onActivityResult(requestCode, resultCode, data)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "onActivityResult",
            arrayOf(
                Int::class.java.name, Int::class.java.name, Intent::class.java.name
            ),
            "void"
        )
    }

    override fun isBsdkAccount(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "isBsdkAccount",
            arrayOf(),
            Boolean::class.java.name
        )
        // With no channel account attached this reports true, so callers treat the account as the
        // default SDK account rather than a channel one.
        val result = realChannelAccount?.isTTSdkAccount() ?: true
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "isBsdkAccount",
            arrayOf(),
            Boolean::class.java.name
        )
        return result
    }

    override fun isBsdkPay(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "isBsdkPay",
            arrayOf(),
            Boolean::class.java.name
        )
        // With no pay service registered this reports true, matching the fallback in
        // isBsdkAccount.
        val result = ModuleManager.getService(IPayService::class.java)?.isBsdkPay() ?: true
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "isBsdkPay",
            arrayOf(),
            Boolean::class.java.name
        )
        return result
    }
}
