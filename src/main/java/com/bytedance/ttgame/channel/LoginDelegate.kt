package com.bytedance.ttgame.channel

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.sdk.account.platform.facebook.FacebookSdkSettings
import com.bytedance.ttgame.base.BaseResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.channel.account.pojo.VerifyLoginParams
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.pojo.SwitchInfo
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.ApiResponse
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoDao
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult
import com.bytedance.ttgame.rocketapi.account.AccountInfo
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForCloudGame
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.RegisterInfo
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo
import com.bytedance.ttgame.rocketapi.account.pojo.SwitchData
import com.bytedance.ttgame.sdk.module.account.api.AccountApi
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.facebook.FacebookSdkNotInitializedException
import gsdk.impl.account.DEFAULT.QrCodeLoginHelper
import gsdk.impl.account.toutiao.AccountBindChecker
import gsdk.impl.account.toutiao.AccountLoginHelper
import gsdk.impl.account.toutiao.LoginExecutor
import gsdk.impl.account.toutiao.PassLoginManager
import gsdk.impl.account.toutiao.ToutiaoAccountManager
import gsdk.impl.account.toutiao.TokenLoginHelper
import gsdk.impl.account.toutiao.UserCenterOpener
import gsdk.impl.account.toutiao.toAccountCodeResult
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Carries out the account service's login calls. Visitor login and the channel's own sign-in are
 * verified by the account server through AccountLoader, and each account logged in is kept in the
 * SDK database's history, to switch back to with the token it got. Binding, unbinding,
 * connecting, token login and the account logins go through the SDK's own account code
 * (AccountBindChecker, the login page, TokenLoginHelper, AccountLoginHelper); guest release,
 * registration and account codes through the account server's calls (AccountApi); the calls that
 * no code of this build does (succession codes, ...) report that they are not available.
 */
class LoginDelegate(private val channelAccount: IChannelAccount?) {

    companion object {
        const val TAG = "gsdk_login_delegate"
        const val USER_TYPE_VISITOR = 1
        /**
         * The code of every call this build can't serve, and of a login page that answered
         * nothing.
         */
        const val ERROR_NOT_AVAILABLE = -105999
        private const val KEY_AUTO_LOGIN = "is_auto_login"
        private const val KEY_LAST_USER_TYPE = "gsdk_last_login_user_type"
    }

    private fun notAvailable(what: String): GSDKError = GSDKError(ERROR_NOT_AVAILABLE, "$what is not available")

    /**
     * Throws when the config service isn't registered; every login path needs it.
     */
    private fun config(): IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)!!

    /**
     * Empty when the main service or its config is missing.
     */
    private fun channelId(): String =
        ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.channelOp ?: ""

    private fun failUser(callback: IAccountCallback<UserInfoResult>?, error: GSDKError) {
        callback?.onFailed(UserInfoResult().apply { gsdkError = error })
    }

    private fun userDao(): UserInfoDao? = ModuleManager.getService(IDatabaseService::class.java)?.userInfoDao

    /** Logged in while the config holds an access token; logout and failed logins clear it. */
    fun isLogin(): Boolean = !TextUtils.isEmpty(config().accessToken)

    /** Auto login is offered after a successful login until logout clears it. */
    val isAutoLogin: Boolean
        get() {
            val context = ModuleManager.getAppContext() ?: return false
            return SpUtil.getSharedPreferences(KEY_AUTO_LOGIN, context, false)
        }

    /**
     * Verifies a login with the account server and, on success, remembers it for auto login.
     */
    private fun verify(activity: Activity?, userType: Int, data: JSONObject, callback: IAccountCallback<UserInfoResult>?,
                       user: TTUserInfo? = null) {
        // Marks a login in progress before the account server is asked.
        config().setIsLogining(true)
        // The user id is 0 for logins without an SDK panel user (visitor and other channels'
        // answers).
        val params = VerifyLoginParams(channelId(), data.toString(), false, userType, user?.userId ?: 0L)
        (if (user == null) AccountLoader() else AccountLoader(user)).verifyLogin(activity, params, object : IAccountCallback<UserInfoResult> {
            override fun onSuccess(result: UserInfoResult?) {
                ModuleManager.getAppContext()?.let {
                    // Written only on success, so a failed login leaves the last user type for
                    // autoLoginWithoutUI.
                    SpUtil.setSharedPreferences(KEY_AUTO_LOGIN, true, it)
                    SpUtil.setSharedPreferences(KEY_LAST_USER_TYPE, userType, it)
                }
                LatestLoginInfoManager.setGsdkAccountIsLogin(true)
                // Inserted only after success; without a numeric unique id nothing is stored and
                // row is null.
                val row = remember(userType)
                result?.data?.extraData?.let { extra ->
                    extra.sdkOpenId = config().uniqueId.toLongOrNull() ?: 0L
                    // without a user of the SDK's panel, the account is the history's row
                    if (user == null && row != null) {
                        extra.userId = row.userId
                        extra.loginTime = row.loginTime
                    }
                }
                // The game hears success after the history row is written.
                callback?.onSuccess(result)
            }

            override fun onFailed(result: UserInfoResult?) {
                // A failure stores nothing and leaves auto login as it was.
                callback?.onFailed(result)
            }
        })
    }

    /**
     * The account now logged in goes first in the history; its open id is its user id there, its
     * login time in seconds, as the history list reads it.
     */
    private fun remember(userType: Int): UserInfoData? {
        // The history row is keyed by the numeric unique id: "123" gives userId 123, "abc" no row.
        val userId = config().uniqueId.toLongOrNull() ?: return null
        return UserInfoData().apply {
            this.userId = userId
            sdkOpenId = config().uniqueId
            token = config().accessToken
            this.userType = userType
            // Seconds, e.g. 1700000000123 ms gives 1700000000.
            loginTime = System.currentTimeMillis() / 1000
        }.also { userDao()?.insertUserInfo(it) }
    }

    private fun visitorData(): JSONObject = JSONObject()
        .put("user_type", USER_TYPE_VISITOR)
        .put("device_id", ModuleManager.getService(IMainInternalService::class.java)?.deviceId ?: "")

    /** A visitor account for this device, created or found by the account server. */
    fun createVisitor(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        // withoutPanel runs first: with the SDK's sign-in and a page it takes the visitor login
        // itself, and the server verify below is skipped.
        if (!withoutPanel(activity, USER_TYPE_VISITOR, true, callback)) {
            verify(activity, USER_TYPE_VISITOR, visitorData(), callback)
        }
    }

    /**
     * Login of the given type without the panel: with the SDK's own sign-in and a page, its login
     * page logs in without showing itself (as the panel's login, the SDK's user and token with it);
     * without a page, its visitor login does the same; else only the visitor type is served, by the
     * account server alone.
     */
    fun loginWithoutUI(activity: Activity?, userType: Int, callback: IAccountCallback<UserInfoResult>?) {
        // Here is_create_visitor is false, unlike in createVisitor.
        if (withoutPanel(activity, userType, false, callback)) return
        if (userType == USER_TYPE_VISITOR && channelAccount?.isTTSdkAccount == true) {
            // Without a page but with the SDK's sign-in, the visitor login goes through the SDK's
            // platform login and is verified as the panel's user.
            LoginExecutor.loginByPlatform(activity, null, null, 0L, responseCallback(activity, callback))
        } else if (userType == USER_TYPE_VISITOR) {
            createVisitor(activity, callback)
        } else {
            // Other user types need both a page and the SDK's sign-in.
            failUser(callback, notAvailable("login of user type $userType"))
        }
    }

    /** Whether the SDK's login page took the login of this type without showing itself. */
    private fun withoutPanel(activity: Activity?, userType: Int, createVisitor: Boolean,
                             callback: IAccountCallback<UserInfoResult>?): Boolean {
        // False leaves the login to the caller's other routes.
        if (activity == null || channelAccount?.isTTSdkAccount != true) return false
        val extras = Bundle().apply {
            putBoolean("is_without_ui", true)
            putInt("without_ui_type", userType)
            putBoolean("is_create_visitor", createVisitor)
        }
        // Throws when the SDK account service isn't registered, even though isTTSdkAccount was
        // true.
        ModuleManager.getService(ITTAccountService::class.java)!!.openLoginPage(activity, extras, ttCallback(activity, callback))
        return true
    }

    /** The SDK's login page's answer: its user is verified by the account server. */
    private fun ttCallback(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) = object : ICallback<TTUserInfoResult> {
        override fun onSuccess(result: TTUserInfoResult?) {
            // A success without a user is reported as a failure.
            val user = result?.data ?: return failUser(callback, GSDKError(ERROR_NOT_AVAILABLE, "the login page answered no user"))
            // The panel's own user type is verified, not the one asked for.
            verify(activity, user.userType, ttUserData(user), callback, user)
        }

        override fun onFailed(result: TTUserInfoResult?) {
            failUser(callback, result?.gsdkError ?: GSDKError(ERROR_NOT_AVAILABLE, "the login page failed"))
        }
    }

    /**
     * The login panel. A channel with its own sign-in (the SDK's own panel among them) logs in
     * through it and the server verifies the channel's answer; without one the panel offers
     * visitor login.
     */
    fun login(activity: Activity?, callback: IAccountCallback<UserInfoResult>?, panelCallback: IPanelCallback?) {
        val channel = channelAccount
        // Without a channel or page the login falls back to a visitor, not to an error.
        if (channel == null || activity == null) {
            createVisitor(activity, callback)
            return
        }
        channel.login(activity, "") { code, result ->
            if (code == 0 && result != null) {
                // The SDK's panel passes its raw answer under tt_sdk_raw; any other channel's map
                // is verified as JSON with user type 0.
                val ttUser = (result["tt_sdk_raw"] as? TTUserInfoResult)?.data
                if (ttUser != null) {
                    verify(activity, ttUser.userType, ttUserData(ttUser), callback, ttUser)
                } else {
                    verify(activity, 0, JSONObject(result as Map<*, *>), callback)
                }
            } else {
                // The channel's own code becomes the error code; its result map is not read.
                failUser(callback, GSDKError(code, "channel login failed"))
            }
        }
    }

    /** The SDK panel's user, as the account server verifies it: its user id, type and token. */
    private fun ttUserData(user: TTUserInfo): JSONObject = JSONObject()
        .put("user_id", user.userId)
        .put("user_type", user.userType)
        .put("token", user.token)
        .put("device_id", ModuleManager.getService(IMainInternalService::class.java)?.deviceId ?: "")

    /** Logs in again as the last logged-in user type. */
    fun autoLoginWithoutUI(callback: IAccountCallback<UserInfoResult>?) {
        val context = ModuleManager.getAppContext()
        // With no app context, or nothing stored yet, the visitor type is used.
        val userType = if (context == null) USER_TYPE_VISITOR
            else SpUtil.getSharedPreferences(KEY_LAST_USER_TYPE, context, USER_TYPE_VISITOR)
        // another way than the visitor's logs in again as the history's latest account
        if (userType == USER_TYPE_VISITOR) loginWithoutUI(null, userType, callback)
        else AccountLoginHelper.loginAuto(responseCallback(null, callback), false)
    }

    /** Auto login for a poor connection; the game hears the user as the peer network's user info. */
    fun autoLoginWithPoorNetwork(activity: Activity?, callback: IAccountCallback<PeerNetworkUserInfoResult>?) {
        // Both outcomes are converted with the unique id read when the answer arrives.
        autoLoginWithoutUI(object : IAccountCallback<UserInfoResult> {
            override fun onSuccess(result: UserInfoResult?) {
                callback?.onSuccess(PeerNetworkUserInfoManager.invertToPeerNetworkInfo(config().uniqueId, result))
            }

            override fun onFailed(result: UserInfoResult?) {
                callback?.onFailed(PeerNetworkUserInfoManager.invertToPeerNetworkInfo(config().uniqueId, result))
            }
        })
    }

    /** A login of the SDK's account code: its user becomes the current one and is verified as the page's. */
    private fun responseCallback(activity: Activity?, callback: IAccountCallback<UserInfoResult>?) = object : ICallback<UserInfoResponse> {
        override fun onSuccess(result: UserInfoResponse?) {
            // No data in the response makes the user null, and ttCallback then reports a failure.
            val user = result?.data?.let { ToutiaoAccountManager.getInstance().toTTUserInfo(it) }
            // Set before the verify, so currentUser changes even when the server then refuses the
            // login.
            ToutiaoAccountManager.getInstance().currentUser = user
            // The success error only marks the user as present; ttCallback reads data alone.
            ttCallback(activity, callback).onSuccess(TTUserInfoResult().apply { data = user; gsdkError = GSDKError(0, "success") })
        }

        // Needs the account error service registered to turn the SDK's failure into the game's
        // error.
        override fun onFailed(result: UserInfoResponse?) =
            failUser(callback, ModuleManager.getService(ITTAccountErrorHandleService::class.java)!!.convertError(result))
    }

    private fun accountApi(): AccountApi =
        ModuleManager.getService(IRetrofitService::class.java)!!.createAccountBsdkRetrofit().create(AccountApi::class.java)

    private fun privatization(): Boolean = ModuleManager.getService(IRetrofitService::class.java)!!.useAccountPrivatizationHost()

    /** The account server's answer: its body and success for code 0, else its error (no answer: the network's). */
    private fun <T : BaseResponse> answered(body: T?, error: Throwable?, done: (T?, GSDKError) -> Unit) = when {
        // Only code 0 is success; any other body gives its own code and message, with no body
        // handed on.
        body?.code == 0 -> done(body, GSDKError(0, "success"))
        body != null -> done(null, GSDKError(body.code, body.message))
        else -> done(null, ModuleManager.getService(IAccountErrorHandleService::class.java)!!.networkError.let {
            // Without a body, the network error, built with the throwable when there is one.
            if (error == null) it.createGSDKError() else it.createGSDKError(error) })
    }

    private fun <T : BaseResponse> Call<T>.whenAnswered(done: (T?, GSDKError) -> Unit) = enqueue(object : Callback<T> {
        // A response without a body is handled as no answer: a network error.
        override fun onResponse(call: Call<T>, response: SsResponse<T>?) = answered(response?.body(), null, done)
        override fun onFailure(call: Call<T>, t: Throwable) = answered(null, t, done)
    })

    /** A call answered as LiveData is observed on the main thread until it answers. */
    private fun <T : BaseResponse> LiveData<ApiResponse<T>>.whenAnswered(done: (T?, GSDKError) -> Unit) = Handler(Looper.getMainLooper()).post {
        // observeForever must be called on the main thread, hence the post.
        observeForever(object : Observer<ApiResponse<T>> {
            override fun onChanged(value: ApiResponse<T>) {
                // Removed at the first value, so done runs once and the observer doesn't outlive
                // the call.
                removeObserver(this)
                answered(value.body, null, done)
            }
        })
    }

    fun lastAccountLogin(callback: IAccountCallback<UserInfoResult>?) {
        autoLoginWithoutUI(callback)
    }

    /**
     * Logs in as an account of the history, as the panel's switch does: the account server takes
     * the token it gave it, and the SDK's user and token come with it.
     */
    fun switchAccount(userId: Long, callback: IAccountCallback<UserInfoResult>?) {
        // The database is read on this thread; only a known history account is switched to.
        val account = userDao()?.historyAccountByThread?.firstOrNull { it.userId == userId }
        if (account == null) {
            failUser(callback, GSDKError(LoginErrorCode.GSDK_NO_HISTORY_ACCOUNT, "no history account $userId"))
            return
        }
        // The history row only proves the account exists; the helper gets just the id.
        AccountLoginHelper.loginWithHistory(userId, responseCallback(null, callback))
    }

    /** Switch account through the channel's own sign-in; without a channel, the visitor panel. */
    fun switchLogin(activity: Activity?, callback: ISwitchCallback<UserInfoResult>?, panelCallback: IPanelCallback?) {
        // panelCallback is not used.
        switchLogin(activity, null as SwitchInfo?, callback)
    }

    fun switchLogin(activity: Activity?, switchData: SwitchData?, callback: ISwitchCallback<UserInfoResult>?) {
        switchLogin(activity, switchData as SwitchInfo?, callback)
    }

    /** The channel's switch answers its user as JSON ("tt_sdk_raw" for the SDK's panel) or its error. */
    private fun switchLogin(activity: Activity?, switchInfo: SwitchInfo?, callback: ISwitchCallback<UserInfoResult>?) {
        val target = object : IAccountCallback<UserInfoResult> {
            override fun onSuccess(result: UserInfoResult?) {
                callback?.onSuccess(result)
            }

            override fun onFailed(result: UserInfoResult?) {
                callback?.onFailed(result)
            }
        }
        val channel = channelAccount
        if (channel == null || activity == null) {
            createVisitor(activity, target)
            return
        }
        channel.switchLogin(activity, switchInfo) { code, answer ->
            val json = try { JSONObject(answer ?: "{}") } catch (e: JSONException) { JSONObject() }
            // tt_sdk_raw is read only on success; its JSON is the SDK user.
            val ttUser = json.optString("tt_sdk_raw").takeIf { code == 0 && it.isNotEmpty() }
                ?.let { Gson().fromJson(it, TTUserInfo::class.java) }
            when {
                ttUser != null -> verify(activity, ttUser.userType, ttUserData(ttUser), target, ttUser)
                // Any other channel's successful answer is verified as it is, with user type 0.
                code == 0 -> verify(activity, 0, json, target)
                else -> failUser(target, GSDKError(code, json.optString("message", "channel switch failed")))
            }
        }
    }

    /** The accounts logged in on this device, the latest first. */
    fun getHistoryAccounts(callback: ICallback<List<UserInfoData>>) {
        // An empty list, not a failure, without the database service.
        callback.onSuccess(userDao()?.historyAccountByThread ?: ArrayList())
    }

    fun deleteHistoryAccount(userId: Long, callback: ICallback<Boolean>) {
        val account = userDao()?.historyAccountByThread?.firstOrNull { it.userId == userId }
        // Success only when a row was deleted; an unknown id fails with false.
        if (account != null && userDao()!!.deleteAccount(account) > 0) {
            callback.onSuccess(true)
        } else {
            callback.onFailed(false)
        }
    }

    /** A result of the SDK's account code as the game hears it: success when its code is 0. */
    private fun answer(callback: IAccountCallback<UserInfoResult>?, result: TTUserInfoResult?) {
        // No result at all fails with ERROR_NOT_AVAILABLE.
        val out = UserInfoResult().apply { gsdkError = result?.gsdkError ?: GSDKError(ERROR_NOT_AVAILABLE, "no answer") }
        // Only the error code decides, whichever callback the SDK code called; the result carries
        // the error only, no user.
        if (out.gsdkError.code == 0) callback?.onSuccess(out) else callback?.onFailed(out)
    }

    private fun ttAnswer(callback: IAccountCallback<UserInfoResult>?) = object : ICallback<TTUserInfoResult> {
        override fun onSuccess(result: TTUserInfoResult?) = answer(callback, result)
        override fun onFailed(result: TTUserInfoResult?) = answer(callback, result)
    }

    /** The visitor's binding page (account management) of the SDK's own sign-in. */
    fun bindUser(activity: Activity?, callback: IAccountCallback<UserInfoResult>?, panelCallback: IPanelCallback?): Int {
        // Always 0; the outcome comes through the callback.
        ModuleManager.getService(ITTAccountService::class.java)!!.openVisitorBindPanel(activity, ttAnswer(callback))
        return 0
    }

    /** The listener of the bind now waiting for its outcome; one bind waits at a time. */
    private var bindListener: StatusListener? = null

    /**
     * Binds the logged-in account to a platform (or email 17, phone 2, with their codes in extra)
     * through AccountBindChecker; its outcome comes as a LoginStatusEvent of type 3 or 12. A later
     * bind takes the place of one still waiting (a page that never returned), whose callback hears
     * no other bind's outcome.
     */
    fun authBind(activity: Activity?, type: Int, extra: String?, callback: IAccountCallback<UserInfoResult>?) {
        // The isRegistered check covers a listener that already unregistered itself on its event
        // or on the bind's failure.
        bindListener?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        val listener = StatusListener(setOf(3, 12), ttAnswer(callback))
        bindListener = listener
        // Registered before the bind starts, so an event posted at once isn't missed.
        EventBus.getDefault().register(listener)
        AccountBindChecker.loginByType(activity, type, extra ?: "{}", object : ICallback<TTUserInfoResult> {
            // Success is ignored here: the outcome comes only through the event.
            override fun onSuccess(result: TTUserInfoResult?) {}
            override fun onFailed(result: TTUserInfoResult?) {
                // On failure the event listener is dropped, so the callback hears once.
                EventBus.getDefault().unregister(listener)
                answer(callback, result)
            }
        })
    }

    /** The first LoginStatusEvent of the given types, success when its code is 0. */
    internal class StatusListener(private val types: Set<Int>, private val callback: ICallback<TTUserInfoResult>) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: LoginStatusEvent) {
            // Events of other types leave it registered.
            if (event.loginType !in types) return
            // Unregisters at the first matching event, so one listener answers once.
            EventBus.getDefault().unregister(this)
            if (event.userInfo?.gsdkError?.code == 0) callback.onSuccess(event.userInfo) else callback.onFailed(event.userInfo)
        }
    }

    /** Connects a platform's account through the login page's connect route. */
    fun connectAccount(activity: Activity?, authType: Int, callback: IAccountCallback<UserInfoResult>?) {
        val extras = Bundle().apply {
            putBoolean("is_connect_account", true)
            putInt("connect_auth_type", authType)
        }
        ModuleManager.getService(ITTAccountService::class.java)!!.openLoginPage(activity, extras, ttAnswer(callback))
    }

    fun unBind(activity: Activity?, type: Int, callback: IAccountCallback<UserInfoResult>?) {
        // activity is not used, and no extra data goes with a platform unbind.
        AccountBindChecker.unbindAccount(type, null, ttAnswer(callback))
    }

    fun forceRebindNoUI(activity: Activity?, type: Int, force: Int, callback: IAccountCallback<UserInfoResult>?) {
        forceRebindNoUI(activity, BindInfo().apply { this.type = type; this.force = force }, callback)
    }

    fun forceRebindNoUI(activity: Activity?, bindInfo: BindInfo?, callback: IAccountCallback<UserInfoResult>?) {
        // A null bindInfo binds with a default BindInfo.
        AccountBindChecker.bindWithInfo(bindInfo ?: BindInfo(), ttAnswer(callback))
    }

    /** Whether the Facebook SDK logs the app's events by itself. */
    fun setupFacebookAutoEnabled(autoEnabled: Boolean) {
        try {
            FacebookSdkSettings.setAutoLogAppEventsEnabled(autoEnabled)
        } catch (e: FacebookSdkNotInitializedException) {
            // the setting is kept; the SDK takes it when the Facebook sign-in starts it
            LoginLogger.d(TAG, "setupFacebookAutoEnabled -> $autoEnabled before the Facebook SDK started")
        }
    }

    fun createSuccessionCode(successionCode: String?, callback: IAccountCallback<SuccessionCodeResult>?) {
        callback?.onFailed(SuccessionCodeResult().apply { gsdkError = notAvailable("succession code") })
    }

    fun querySuccessionCode(callback: IAccountCallback<SuccessionCodeResult>?) {
        callback?.onFailed(SuccessionCodeResult().apply { gsdkError = notAvailable("succession code") })
    }

    fun changeSuccessionCode(activity: Activity?, successionCode: String?, callback: IAccountCallback<SuccessionCodeResult>?) {
        callback?.onFailed(SuccessionCodeResult().apply { gsdkError = notAvailable("succession code") })
    }

    fun loginNoUIWithSuccessionCode(activity: Activity?, info: SuccessionCodeInfo?, callback: IAccountCallback<UserInfoResult>?) {
        failUser(callback, notAvailable("succession code login"))
    }

    /** The account server signs in the token's account (TokenLoginHelper, its event of type 6); then it is verified. */
    fun loginWithToken(activity: Activity?, loginType: Int, token: String?, callback: IAccountCallback<UserInfoResult>?) {
        // A new listener each call, never kept: it unregisters only when an event of type 6
        // arrives.
        EventBus.getDefault().register(StatusListener(setOf(6), ttCallback(activity, callback)))
        // Registered before the call, so an event posted at once is heard.
        TokenLoginHelper.loginWithToken(loginType, token)
    }

    fun getLatestUserInfoForCloudGame(targetDeviceId: String?, callback: IAccountCallback<LatestUserInfoForCloudGame>) {
        callback.onFailed(LatestUserInfoForCloudGame().apply { gsdkError = notAvailable("cloud game user info") })
    }

    /** The account server forgets this device's visitor: the next visitor login makes a new one. */
    fun releaseGuest(callback: ICallback<ReleaseResult>) {
        val api = accountApi()
        val params = HashMap<String, String>()
        // The cn flavor wins; privatization only picks among the i18n routes.
        val call = if (isCnFlavor()) api.releaseGuestCn(true, params)
            else if (privatization()) api.releaseGuestI18nPrivatization(true, params) else api.releaseGuestI18n(true, params)
        call.whenAnswered { body, error ->
            val result = ReleaseResult().apply { gsdkError = error }
            // body is non-null only for code 0.
            if (body != null) callback.onSuccess(result) else callback.onFailed(result)
        }
    }

    /** The account code of the logged-in account, from the account server, with its account and password. */
    fun createAccountCode(account: String?, password: String?, callback: ICallback<AccountCodeResult>?) {
        // Null account and password are sent as empty strings.
        val params = accountCodeParams(account, password)
        (if (privatization()) accountApi().createCodePrivatization(true, params) else accountApi().createCode(true, params))
            .whenAnswered { body, error ->
                if (body != null) callback?.onSuccess(body.toAccountCodeResult(0)) else callback?.onFailed(AccountCodeResult(error))
            }
    }

    fun modifyAccountCode(account: String?, password: String?, callback: IAccountCallback<GSDKError>?) {
        val params = accountCodeParams(account, password)
        (if (privatization()) accountApi().changeCodePrivatization(true, params) else accountApi().changeCode(true, params))
            .whenAnswered { body, error -> if (body != null) callback?.onSuccess(error) else callback?.onFailed(error) }
    }

    private fun accountCodeParams(account: String?, password: String?): Map<String, Any> =
        mapOf("token" to (config().accessToken ?: ""), "account" to (account ?: ""), "password" to (password ?: ""))

    fun modifyAccountPassword(activity: Activity, oldPassword: String?, newPassword: String?, callback: ICallback<AccountCodeResult>?) {
        callback?.onFailed(AccountCodeResult(notAvailable("account password")))
    }

    /** A new password with the account's verification code: the SDK's password reset. */
    fun modifyPasswordWithUserType(userType: Int, account: String?, password: String?, code: String?, callback: IAccountCallback<GSDKError>?) {
        // userType is not used; the reset takes account, code and new password in that order.
        AccountLoginHelper.resetPassword(null, account, code, password, object : ICallback<UserInfoResponse> {
            override fun onSuccess(result: UserInfoResponse?) {
                callback?.onSuccess(GSDKError(0, "success"))
            }

            override fun onFailed(result: UserInfoResponse?) {
                callback?.onFailed(ModuleManager.getService(ITTAccountErrorHandleService::class.java)!!.convertError(result))
            }
        })
    }

    /** Login with an account and its password (or account code), through the SDK's password login. */
    fun accountCodeLogin(activity: Activity?, account: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        // code goes in the password's place.
        AccountLoginHelper.loginByPassword(activity, account, code, 0L, responseCallback(activity, callback))
    }

    fun accountLoginWithUserType(activity: Activity?, userType: Int, account: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        // userType is not used.
        accountCodeLogin(activity, account, code, callback)
    }

    /** Registers an account of the user type (a mobile, an email, ...) with the account server. */
    fun registerAccountWithUserType(activity: Activity?, userType: Int, account: String?, code: String?, password: String?, callback: IAccountCallback<GSDKError>?) {
        val params = mapOf("user_type" to userType, "account" to (account ?: ""), "code" to (code ?: ""), "password" to (password ?: ""))
        // The path segment is v3 for the privatization host, else sdk.
        accountApi().accountSignUp(if (privatization()) "v3" else "sdk", true, params)
            .whenAnswered { body, error -> if (body != null) callback?.onSuccess(error) else callback?.onFailed(error) }
    }

    fun isAccountRegistered(userType: Int, account: String?, callback: IAccountCallback<RegisterInfo>?) {
        accountApi().isRegistered(if (privatization()) "v3" else "sdk", true, mapOf("user_type" to userType, "account" to (account ?: "")))
            .whenAnswered { body, error ->
                val info = RegisterInfo().apply { gsdkError = error; isRegistered = body?.data?.isRegistered == true }
                // isRegistered is false on any failure.
                if (body != null) callback?.onSuccess(info) else callback?.onFailed(info)
            }
    }

    /** Login with a mobile number and its SMS code, through the SDK's verification code login. */
    fun phoneLogin(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        AccountLoginHelper.loginByVerificationCode(activity, mobile, code, 0L, responseCallback(activity, callback))
    }

    fun unbindPhone(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        // 2 is the phone type, as in authBind.
        AccountBindChecker.unbindAccount(2, JSONObject().put("mobile", mobile ?: "").put("code", code ?: ""), ttAnswer(callback))
    }

    fun unbindEmail(activity: Activity?, email: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        // 17 is the email type, as in authBind.
        AccountBindChecker.unbindAccount(17, JSONObject().put("email", email ?: "").put("code", code ?: ""), ttAnswer(callback))
    }

    fun getSMSCode(activity: Activity?, mobile: String?, type: Int, callback: ICallback<GSDKError>?) {
        callback?.onFailed(notAvailable("SMS code"))
    }

    /** The email (pass) account's code, sent by the pass platform's service. */
    fun getEmailCode(activity: Activity?, email: String?, type: Int, callback: IAccountCallback<GSDKError>?) {
        PassLoginManager.sendEmailCode(email, object : ICallback<GSDKError> {
            override fun onSuccess(result: GSDKError?) {
                callback?.onSuccess(result)
            }

            override fun onFailed(result: GSDKError?) {
                callback?.onFailed(result)
            }
        })
    }

    fun getAccountInfo(callback: IAccountCallback<AccountInfo>?) {
        callback?.onFailed(AccountInfo("", "", "", false, 0L, 0L, notAvailable("account info")))
    }

    /** Authorises a login on another device by scanning its QR code, over the given page. */
    fun authLoginUsingQRCode(activity: Activity?, callback: IQRCodeLoginCallback?) {
        if (activity == null) {
            callback?.authorizeFailed(GSDKError(ERROR_NOT_AVAILABLE, "QR code login needs a page"))
            return
        }
        QrCodeLoginHelper.startScan(activity, callback)
    }

    fun cancelLogoff(callback: IAccountCallback<GSDKError>?) {
        callback?.onFailed(notAvailable("cancelling account deletion"))
    }

    /** Cancels the pending deletion of the email (pass) account, with the account server. */
    fun passCancelLogoff(callback: IAccountCallback<GSDKError>?) {
        // The cast only makes the result type nullable; the same callback is passed.
        @Suppress("UNCHECKED_CAST")
        PassLoginManager.cancelLogoff(callback as IAccountCallback<GSDKError?>?)
    }

    /**
     * Always false.
     */
    fun isTiktokInstalledAndSupportAuthorization(activity: Activity?): Boolean = false

    /**
     * The user center: the passport's dynamic page, opened for the signed-in user. The caller hears
     * when it can't open; what the player does on the page is posted by its bridge, and the
     * caller hears it until the page closes or logs out (a page that can't open posts nothing to it).
     */
    fun openUserCenter(activity: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        // No callback: no listener, and the page's results go nowhere.
        val listener = callback?.let { UserCenterListener(it) }
        // Registered before the page opens, so no event of the page is missed.
        listener?.let { EventBus.getDefault().register(it) }
        UserCenterOpener.openUserCenter(activity, null, object : IDynamicListener {
            override fun onMessage(message: UnityMessage) {}
            override fun onDegrade(map: HashMap<String, Any>?) {
                // A page that can't open posts nothing, so the listener is dropped.
                listener?.let { EventBus.getDefault().unregister(it) }
                failUser(callback, notAvailable("user center page"))
            }
            override fun onPageCreated() {}
            override fun onError(error: GSDKError) = failUser(callback, error)
            override fun onWindowCreated(windowID: String) {}
            override fun onFailed(message: String) {
                listener?.let { EventBus.getDefault().unregister(it) }
                failUser(callback, GSDKError(ERROR_NOT_AVAILABLE, "user center failed: $message"))
            }
        })
        // Always 0; whether the page opened comes through the callback.
        return 0
    }

    /** The user center page's results (LoginStatusEvent of type 5), success when the code is 0. */
    internal class UserCenterListener(private val callback: IAccountCallback<UserInfoResult>) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: LoginStatusEvent) {
            val result = event.userInfo
            // Other types and events without a result are ignored and leave it registered.
            if (event.loginType != 5 || result == null) return
            // 19: the page closed; 8: its account logged out, which logs the SDK out as logout does
            if (result.operationType == 19 || result.operationType == 8) EventBus.getDefault().unregister(this)
            if (result.operationType == 8) {
                // The logout answers the same callback; the page's own error is not passed on.
                ModuleManager.getService(IAccountService::class.java)?.logout(ModuleManager.getAppContext(), callback)
            } else if (result.gsdkError != null && result.gsdkError.code == 0) {
                callback.onSuccess(UserInfoResult().apply { gsdkError = result.gsdkError })
            } else {
                callback.onFailed(UserInfoResult().apply { gsdkError = result.gsdkError })
            }
        }
    }
}
