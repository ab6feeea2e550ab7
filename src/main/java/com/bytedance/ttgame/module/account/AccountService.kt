/*
 * Serves as the IAccountService entry point. Each public method wraps its work in a
 * moduleApiMonitor enter/exit pair and applies cheap guards: not logged in, fast double click and
 * repeat login. It writes the UI flag, login type and login way to IGameSdkConfigService, then
 * hands the request to loginDelegate, the reflectively created realChannelAccount or a
 * ModuleManager service. Most login-like calls first make sure a device id exists, through
 * getDeviceIdWithUI or getDeviceIdWithoutUI, and continue only in that success callback. init(app)
 * must run first, because it stores app and builds loginDelegate, and many methods submit their
 * body to executor 3 and return before that work finishes.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.account.AccountLoader
import com.bytedance.ttgame.channel.account.ChannelLoginErrorCode
import com.bytedance.ttgame.channel.account.ErrorConstants
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTCloudGameService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.cloud.api.ICloudService
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.IFusionUserInfoService
import com.bytedance.ttgame.module.database.api.ILuffySettingsService
import com.bytedance.ttgame.module.database.api.IUserInfoService
import com.bytedance.ttgame.rocketapi.IRocketApi
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IPanelCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil
import com.google.gson.Gson
import gsdk.impl.account.DEFAULT.AccountModuleInitializer
import gsdk.impl.account.DEFAULT.BsdkChannelInitializer
import java.util.HashMap
import org.json.JSONObject
import android.widget.Toast
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import gsdk.impl.account.DEFAULT.LoginSessionReset
import gsdk.impl.account.DEFAULT.LoginStateHolder
import com.bytedance.ttgame.channel.utils.PassInfoUtils
import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew
import com.bytedance.ttgame.rocketapi.account.ExtraBindData
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import java.util.ArrayList
import com.bytedance.ttgame.channel.account.api.LoginApi
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeInfo
import com.bytedance.ttgame.rocketapi.account.SuccessionCodeResult
import com.bytedance.ttgame.rocketapi.account.internal.BindInfo
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback
import com.bytedance.ttgame.channel.account.LatestLoginInfoManager
import com.bytedance.ttgame.module.compliance.api.agegate.IAgeGateService
import com.bytedance.ttgame.module.compliance.api.cookie.ICookieService
import com.bytedance.ttgame.rocketapi.account.AgeGateResult
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.rocketapi.account.CookieResult
import com.bytedance.ttgame.rocketapi.account.IAgeGateCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForCloudGame
import com.bytedance.ttgame.rocketapi.account.ReleaseResult
import android.content.Intent
import com.bytedance.ttgame.module.pay.api.IPayService
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult
import android.content.DialogInterface
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithUI
import com.bytedance.ttgame.rocketapi.Rocket
import com.bytedance.ttgame.rocketapi.account.AccountInfo
import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.channel.account.AccountsWithSamePuidManager
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.rocketapi.account.RegisterInfo
import com.bytedance.ttgame.rocketapi.account.pojo.OSAccountData
import com.bytedance.ttgame.rocketapi.account.pojo.SwitchData

/**
 * Holds little state of its own. realChannelAccount and loginDelegate are set during construction
 * and init. mDidIsLoading and mProgressDialog track the one device-id fetch with UI that may be in
 * flight. Every other service is read fresh from ModuleManager on each call, so a service
 * registered later is picked up without rebuilding this object.
 */
class AccountService : IAccountService {

    /**
     * TAG is used for the channel-init and logout log lines. Other log calls in this class pass
     * the literals "gsdk_account_service" and "gsdk_account_init", which hold the same values as
     * TAG and TAG_INIT, so changing a constant does not move those lines to a new tag.
     */
    companion object {
        const val TAG = "gsdk_account_service"
        const val TAG_INIT = "gsdk_account_init"
    }

    /**
     * Assigned at the start of init. isBsdkChannel and initRealChannelAccount read it, so calling
     * either of them, or any public method that reaches them, before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: Context
    /**
     * dbService and cloudService are filled in init through a non-null assertion, so init aborts
     * with a NullPointerException when either module is not registered. getHistoryAccount looks up
     * IDatabaseService again through ModuleManager rather than reading this field.
     */
    lateinit var dbService: IDatabaseService
    lateinit var cloudService: ICloudService
    /**
     * Built by initAccount around realChannelAccount and null until then. Nearly every operation
     * forwards here with a safe call, so before init, operations that reach the delegate only
     * record their monitor events. In that state isLogin and isCanAutoLoginNoUI report false.
     */
    @JvmField
    var loginDelegate: LoginDelegate? = null
    /**
     * Created in the init block by reflection, and stays null when that class cannot be loaded,
     * constructed or cast. A null value turns every channel call here into a no-op, makes
     * fetchBsdkUserInfoContext return EmptyBsdkUserInfoContext and makes isBsdkAccount return
     * true.
     */
    var realChannelAccount: IChannelAccount? = null
    /**
     * Looked up once, when this object is built, not on each call, so the cloud game module must
     * already be registered at construction. If it is not, isCloudRuntime reports false and
     * cloudGameLogin stops after the device-id step.
     */
    private val mCloudGameMgr = ModuleManager.getService(ITTCloudGameService::class.java)
    /**
     * Evaluated on the first device-id fetch that actually goes to the network, then cached for
     * the life of this service. Both getDeviceIdWithUIReally and getDeviceIdWithoutUI pass it to
     * Rocket.fetchDeviceInfo.
     */
    private val gsdkAccountInitTimeout by lazy { AccountTimeoutProvider.invoke() }

    /**
     * Only read and written inside the runOnUiThread blocks of showLoading and dismissLoading. It
     * is cleared after a dismiss, so the next showLoading builds a fresh LoadingView bound to the
     * activity passed at that time.
     */
    @Volatile
    private var mProgressDialog: LoadingView? = null
    /**
     * Single-flight flag for getDeviceIdWithUI. It is set before the fetch and cleared on local
     * success, on remote success, or when the user cancels the retry dialog, and it stays true
     * while the retry dialog is on screen. While it is true, further UI-driven login and
     * switchLogin calls return from getDeviceIdWithUI without calling their callback.
     */
    var mDidIsLoading = false
    /**
     * Every public method calls onApiEnter on entry and onApiExit before each return, both with
     * the same module key, interface name, class name, method name, parameter type names and
     * return type name. A new early return needs its own onApiExit, or the pair is left open.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Runs at construction, before init(app). Any exception from loading, instantiating or casting
     * the adapter class is only printed, which leaves realChannelAccount null instead of failing
     * construction.
     */
    init {
        try {
            val realClass = Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterAccount")
            realChannelAccount = realClass.getConstructor().newInstance() as IChannelAccount
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters here. app is stored before initRealChannelAccount and isBsdkChannel, which
     * both read it. On the bsdk channels the storage settings reach the three storage services
     * before BsdkChannelInitializer.init. initAccount runs after realChannelAccount is set,
     * because LoginDelegate receives that reference when it is created.
     */
    override fun init(app: Context) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "init",
                arrayOf("android.content.Context"),
                "void")
        this.app = app
        // With a null callback the channel init result is only written to the log, and nothing
        // here waits for it before loginDelegate is created.
        initRealChannelAccount(null)
        if (isBsdkChannel()) {
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            // Falls back to an empty JSONObject when ICacheService is missing or optJsonObject
            // yields null, so the three settings calls below always receive a non-null object.
            var delivery = cacheService?.optJsonObject("gsdk_data_storage") ?: JSONObject()
            LoginLogger.d("DataMigrationManager", "settings delivery configuration:$delivery")
            ModuleManager.getService(ILuffySettingsService::class.java)?.initDBDataNeedMigrated(delivery)
            ModuleManager.getService(IUserInfoService::class.java)?.initDataStorageSettings(app, delivery)
            ModuleManager.getService(IFusionUserInfoService::class.java)?.initDataStorageSettings(delivery)
            // BsdkChannelInitializer runs only for the "bsdk" and "bsdkintl" channel ops, and only
            // after the storage settings above have been handed out.
            BsdkChannelInitializer.init(app)
        }
        // Both lookups use a non-null assertion. When either module is missing, init throws here,
        // after the channel and storage setup above has already run and before loginDelegate
        // exists.
        cloudService = ModuleManager.getService(ICloudService::class.java)!!
        dbService = ModuleManager.getService(IDatabaseService::class.java)!!
        // initAccount builds loginDelegate here, after the adapter and services are in place, and
        // AccountModuleInitializer.init runs after it.
        initAccount()
        AccountModuleInitializer.init()
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "init",
                arrayOf("android.content.Context"),
                "void")
    }

    override fun initAfterDidReady(app: Context, did: String) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "initAfterDidReady",
                arrayOf("android.content.Context", "java.lang.String"),
                "void")
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "initAfterDidReady",
                arrayOf("android.content.Context", "java.lang.String"),
                "void")
    }


    /**
     * Serializes the main service's channelConfig with Gson and passes it, together with app, to
     * the channel adapter. The result lambda turns code 0 into onSuccess(0) and any other code,
     * for example -1, into onFailed(-1). When the adapter is null the whole call is skipped,
     * including the config lookup; otherwise a missing IMainInternalService throws through the
     * non-null assertion.
     */
    private fun initRealChannelAccount(callback: IAccountCallback<Int>?) {
        realChannelAccount?.init(app, Gson().toJson(ModuleManager.getService(IMainInternalService::class.java)!!.channelConfig)) { code, _ ->
            LoginLogger.d(TAG, "渠道初始化结果: code: $code")
            if (code != 0) {
                callback?.onFailed(code)
            } else {
                callback?.onSuccess(code)
            }
        }
    }

    /**
     * Each call replaces loginDelegate with a new LoginDelegate wrapping the current
     * realChannelAccount. It is called only from init.
     */
    private fun initAccount() {
        loginDelegate = LoginDelegate(realChannelAccount)
    }

    /**
     * Returns the same value as the public field. Some callbacks below use this getter and others
     * read the field directly, with no difference in behavior.
     */
    fun getLoginDelegate(): LoginDelegate? = loginDelegate

    /**
     * The value comes from IGameSdkConfigService.uniqueId alone, whatever context is passed. A
     * missing config service throws through the non-null assertion.
     */
    override fun getSdkOpenId(app: Context?): String {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getSdkOpenId",
                arrayOf("android.content.Context"),
                "java.lang.String")
        val value = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getSdkOpenId",
                arrayOf("android.content.Context"),
                "java.lang.String")
        return value
    }

    /**
     * Forwards with a null panel callback. Because the three-argument overload is public too, the
     * monitor records two nested enter/exit pairs for one call.
     */
    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "login",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        login(context, callback, null)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "login",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    /**
     * Logs the start, drops rapid repeat taps, marks UI mode, drops a repeat login on the bsdk
     * channel, reports the login call, then obtains the device id with a loading dialog. The rest
     * of the login continues in DeviceIdInitCallback, which receives the panel callback, this
     * service, the activity and the result callback.
     */
    override fun login(context: Activity?, callback: IAccountCallback<UserInfoResult>?, panelCallback: IPanelCallback?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "login",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"),
                "void")
        ModuleManager.getService(IGLogService::class.java)?.d("gsdk_account",
                GLogPathData.Builder("login")
                        .setCurrentClass(this::class.java.simpleName)
                        .setCurrentMethod("login")
                        .setCurrentLogic("start")
                        .build())
        // A rapid repeat tap returns without calling either callback. Only an error log line and
        // the monitor exit record it, so the caller gets no result for that tap.
        if (AntiShakeUtil.isFastDoubleClick()) {
            ModuleManager.getService(IGLogService::class.java)?.e("gsdk_account",
                    GLogPathData.Builder("login")
                            .setCurrentClass(this::class.java.simpleName)
                            .setCurrentMethod("login")
                            .setCurrentLogic("isFastDoubleClick")
                            .build())
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "login",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"),
                    "void")
            return
        }
        // UI flag 1 is written before the repeat-login check, so even a call dropped below leaves
        // the flag at 1.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        // The repeat-login guard applies only when all three hold: the channel op is bsdk or
        // bsdkintl, the delegate reports that auto login is possible, and the config service says
        // a login is running. A non-bsdk channel never takes this branch, and a dropped call gets
        // no callback.
        if (isBsdkChannel() && isCanAutoLoginNoUI() && ModuleManager.getService(IGameSdkConfigService::class.java)!!.isLogining) {
            LoginLogger.d(TAG, "login -> duplicate login operation")
            ModuleManager.getService(IGLogService::class.java)?.e("gsdk_account",
                    GLogPathData.Builder("login")
                            .setCurrentClass(this::class.java.simpleName)
                            .setCurrentMethod("login")
                            .setCurrentLogic("login -> duplicate login operation")
                            .build())
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "login",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"),
                    "void")
            return
        }
        // Sent before the device-id step, so this event also counts calls that later fail device
        // registration.
        AppLogEventUtils.sendLoginCall()
        // context!! throws a NullPointerException for a null activity. If mDidIsLoading is still
        // true from an earlier UI fetch, getDeviceIdWithUI returns at once and this login never
        // reaches DeviceIdInitCallback.
        getDeviceIdWithUI(context!!, DeviceIdInitCallback(panelCallback, this, context, callback))
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "login",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"),
                "void")
    }

    /**
     * True only when the channel op string equals "bsdk" or "bsdkintl" exactly. Array contains
     * uses equality, so "BSDK" or "bsdk_test" give false. The method reads app and asserts that
     * IRocketApi is non-null, so it throws before init or when that module is missing.
     */
    internal fun isBsdkChannel() = arrayOf("bsdk", "bsdkintl").contains(ModuleManager.getService(IRocketApi::class.java)!!.getChannelOp(app))

    /**
     * When not logged in, it reports success with GSDKError(0, "success") and contacts nothing.
     * Otherwise the AccountLoader logout starts first, and the channel adapter's logout and
     * afterLogout follow right after it returns, without waiting for the loader's callback. The
     * adapter results are only logged.
     */
    override fun logout(context: Context?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "logout",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        if (!isLogin()) {
            callback?.onSuccess(UserInfoResult().apply { gsdkError = GSDKError(0, "success") })
            LoginLogger.d(TAG, "logout -> not login")
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "logout",
                    arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                    "void")
            return
        }
        val accountLoader = AccountLoader()
        val params: MutableMap<String, Any> = HashMap()
        // params holds channel_id, taken from sdkConfig.channelOp, when sdkConfig is set, and
        // stays empty otherwise. AccountLoader receives the map either way.
        if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) {
            params["channel_id"] = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp else "bsdkintl"
        }
        accountLoader.logout(context, params, callback)
        realChannelAccount?.logout { code, params -> LoginLogger.d(TAG, "logout -> code:$code message: $params") }
        realChannelAccount?.afterLogout(context) { code, params -> LoginLogger.d(TAG, "afterLogout -> code:$code message: $params") }
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "logout",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
    }

    /**
     * Forwards with a null panel callback and returns the inner result unchanged, so the NOT_LOGIN
     * code and the -1 fallback also reach this caller.
     */
    override fun bindUser(context: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "int")
        val bindUser = bindUser(context, callback, null)
        moduleApiMonitor.onApiExit(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "int")
        return bindUser
    }

    /**
     * Returns ErrorConstants.NOT_LOGIN, and reports the same code through onFailed, when the user
     * is not logged in and an activity was given. With a null activity the guard is skipped and
     * the delegate decides. When loginDelegate is null the result is -1.
     */
    override fun bindUser(
        context: Activity?,
        callback: IAccountCallback<UserInfoResult>?,
        panelCallback: IPanelCallback?
    ): Int {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "int")
        // UI flag 1 is written even when the guard below rejects the call.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        if (!isLogin() && context != null) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            if (callback != null) {
                callback.onFailed(userInfoResult)
            }
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService", "bindUser",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback",
                            "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "int")
            return ErrorConstants.NOT_LOGIN
        }
        val result = loginDelegate?.bindUser(context, callback, panelCallback) ?: -1
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "int")
        return result
    }

    /**
     * Reads login state from loginDelegate and returns false when the delegate does not exist yet.
     * Other methods call this internally, so each of their calls also adds an isLogin enter/exit
     * pair to the monitor.
     */
    override fun isLogin(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "isLogin", arrayOf<String>(), "boolean")
        val result = loginDelegate?.isLogin() ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "isLogin", arrayOf<String>(), "boolean")
        return result
    }

    /**
     * Forwards with a null panel callback to the three-argument overload, which holds all the
     * logic.
     */
    override fun switchLogin(
        context: Activity?,
        callback: ISwitchCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
        switchLogin(context, callback, null)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
    }

    /**
     * Sends the begin and check-result events around the login test, then runs the device-id step
     * with UI. The switch itself is left to PanelSwitchDeviceIdCallback, which receives the panel
     * callback, this service, the activity and the switch callback.
     */
    override fun switchLogin(
        context: Activity?,
        callback: ISwitchCallback<UserInfoResult>?,
        panelCallback: IPanelCallback?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        // 切换账号的入口数据流上报
        AppLogEventUtils.sendLoginCall()

        // Sent before the login check, so every call produces a begin event. One check-result
        // event follows it: false in the branch below, true after it.
        ModuleManager.getService(IAppLogTransfer::class.java)!!.sendSwitchLoginBegin()
        if (!isLogin() && context != null) {
            // Toast.makeText needs a thread with a Looper, so this branch expects to be called on
            // such a thread, normally the main thread. The text is null when IMainInternalService
            // or its app context is missing.
            Toast.makeText(
                context, ModuleManager.getService(IMainInternalService::class.java)?.appContext?.resources?.getString(
                    R.string.gsdk_account_switch_login_toast_not_login
                ), Toast.LENGTH_SHORT
            ).show()
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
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

        // The not-logged-in branch above only runs for a non-null activity, so a null activity
        // reaches context!! here and throws a NullPointerException. A UI device-id fetch already
        // in flight makes this call return without a result.
        getDeviceIdWithUI(context!!, PanelSwitchDeviceIdCallback(panelCallback, this, context, callback))
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "switchLogin",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ISwitchCallback",
                        "com.bytedance.ttgame.rocketapi.account.IPanelCallback"), "void")
    }

    /**
     * Headless login by user type. It sets UI flag 0, login type "home" and the login way for
     * userType, and rejects the call if LoginStateHolder already marks a login in progress.
     * Otherwise it marks one itself, runs the device-id step without UI and hands the login to
     * loginDelegate with a NoUiLoginCallback wrapping the caller's callback.
     */
    override fun loginNoUI(activity: Activity?, userType: Int, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "loginNoUI",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(userType))
        // A call made while another is running fails at once with ACCOUNT_LOGGING_ERROR, converted
        // by IAccountErrorHandleService with the gsdk_account_login_repeated_calls text. If that
        // service is missing, the result's gsdkError is null.
        if (LoginStateHolder.isLoginInProgress()) {
            LoginLogger.d("gsdk_account_service", "login failed because repeat login")
            if (callback != null) {
                val userInfoResult = UserInfoResult()
                userInfoResult.gsdkError = ModuleManager.getService(IAccountErrorHandleService::class.java)
                    ?.convertError(
                        ErrorConstants.ACCOUNT_LOGGING_ERROR,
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
        val noUILoginCallback = NoUiLoginCallback(callback)
        // Marked before the device-id step, so the in-progress check above covers the device
        // registration wait as well as the delegate login.
        LoginStateHolder.markLoginInProgress()
        AppLogEventUtils.sendLoginCall()
        // A failure of the device-id step goes through noUILoginCallback.notifyFailure rather than
        // straight to the caller, so the wrapper sees both a device failure and any later delegate
        // result.
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                // The bsdk-or-channel event is sent only once the device id is known, so a failed
                // registration produces only the generic login-call event.
                if (isBsdkChannel()) {
                    AppLogEventUtils.sendBsdkLoginCall()
                } else {
                    AppLogEventUtils.sendChannelLoginCall()
                }
                loginDelegate?.loginWithoutUI(activity, userType, noUILoginCallback)
            }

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

    /**
     * Creates a visitor account. It sets UI flag 0, login type "home" and the login way for user
     * type 1, then calls LoginSessionReset.reset before the events. Unlike loginNoUI, there is no
     * device-id step and no repeat-login guard.
     */
    override fun createVisitor(
        context: Activity?,
        callback: IAccountCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "createVisitor",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!
            .setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(1))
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

    /**
     * Runs on executor 3 of IMainInternalService and returns at once. On success the rows are
     * converted with dataAdapter, given sdk open ids on executor 1 of ICoreInternalService, and
     * delivered on that service's executor 3. On failure the converted list goes to onFailed
     * directly, on whichever thread the delegate used.
     */
    override fun getHistoryAccount(callback: IAccountCallback<List<ExtraData>>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "getHistoryAccount",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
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
                    // The fusion user table is read on executor 1 of ICoreInternalService, away
                    // from the thread the delegate called back on.
                    ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.execute {
                        val allFusionUserInfo = ModuleManager.getService(IDatabaseService::class.java)
                            ?.fusionUserInfoDao?.allFusionUserInfo
                        // channel user id -> sdk open id
                        val hashMap = HashMap<String?, String?>()
                        // A null or empty table leaves the map empty, so no entry receives an sdk
                        // open id. When two rows share a channelUserId, the row read last wins.
                        if (!allFusionUserInfo.isNullOrEmpty()) {
                            for (data in allFusionUserInfo) {
                                hashMap[data.channelUserId] = data.sdkOpenId
                            }
                        }
                        // Entries are matched on the string form of their userId. For example, a
                        // fusion row with channelUserId "123" and sdkOpenId "456" gives the
                        // history entry with userId 123 the value 456L. A matched row with a null
                        // sdkOpenId gives 0L, and a non-numeric one makes toLong throw
                        // NumberFormatException.
                        for (data in listDatas) {
                            val userId = data.userId
                            if (hashMap.containsKey(userId.toString())) {
                                data.setSdkOpenId(hashMap[userId.toString()]?.toLong() ?: 0L)
                            }
                        }
                        // After the lookup, delivery moves to executor 3 of ICoreInternalService,
                        // so the caller's onSuccess does not run on the database thread.
                        ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(3)?.execute {
                            callback?.onSuccess(listDatas)
                        }
                    }
                }

                // The failure path also passes a converted list, so callers receive ExtraData
                // entries even in onFailed.
                fun handleFailure(list: List<UserInfoData>) {
                    callback?.onFailed(dataAdapter(list))
                }
            })
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService", "getHistoryAccount",
                arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Copies each UserInfoData field to a new ExtraData, keeping the input order, and a null input
     * gives an empty list. Bind data is converted only when connect_infos_new is non-empty, and
     * passInfo only when passInfoData is present; otherwise those ExtraData fields keep their
     * defaults.
     */
    private fun dataAdapter(datas: List<UserInfoData>?): List<ExtraData> {
        val extraDataList = ArrayList<ExtraData>()
        if (datas == null) {
            return emptyList()
        }
        for (i in datas.indices) {
            val extraData = ExtraData()
            extraData.avatarUrl = datas[i].avatarUrl
            extraData.eternalAvatar = datas[i].eternalAvatar
            extraData.userId = datas[i].userId
            extraData.isBound = datas[i].isBound
            extraData.loginTime = datas[i].loginTime
            extraData.ttUserId = datas[i].ttUserId
            extraData.nickname = datas[i].nickname
            extraData.encryptedNickname = datas[i].encryptedNickname
            extraData.hasPwd = datas[i].hasPwd
            extraData.token = datas[i].token
            extraData.isVerified = datas[i].isVerified
            extraData.userType = datas[i].userType
            if (datas[i].connect_infos_new != null && datas[i].connect_infos_new.isNotEmpty()) {
                extraData.i18nBindData = getI18nBindInfos(datas[i].connect_infos_new)
            }
            if (datas[i].passInfoData != null) {
                extraData.passInfo = PassInfoUtils.PassInfoDataToPassInfo(datas[i].passInfoData)
            }
            extraDataList.add(extraData)
        }
        return extraDataList
    }

    /**
     * Returns null, not an empty list, for a null or empty input. Otherwise it returns one
     * ExtraBindData per entry, in input order, with each entry's puid stored as userId.
     */
    private fun getI18nBindInfos(connect_infos: List<ConnectInfoDataNew>?): List<ExtraBindData>? {
        if (connect_infos == null || connect_infos.isEmpty()) {
            return null
        } else {
            val extraDataList = ArrayList<ExtraBindData>()
            for (i in connect_infos.indices) {
                val bindData = ExtraBindData()
                bindData.user_type = connect_infos[i].user_type
                bindData.userId = connect_infos[i].puid
                bindData.nickname = connect_infos[i].nickname
                bindData.avatar_url = connect_infos[i].avatar_url
                bindData.eternalAvatar = connect_infos[i].eternalAvatar
                bindData.encryptedNickname = connect_infos[i].encryptedNickname
                extraDataList.add(bindData)
            }
            return extraDataList
        }
    }

    /**
     * Runs the delete on executor 3 and forwards the Boolean result, which may be null, to the
     * caller unchanged.
     */
    override fun deleteHistoryAccount(userId: Long, callback: IAccountCallback<Boolean>?) {
        // The monitor strings here are built from class objects. Long's primitive type prints as
        // "long", Void's primitive type as "void", and the interface and class give their full
        // names, matching the literal strings other methods pass.
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name, "deleteHistoryAccount",
                arrayOf(Long::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            loginDelegate?.deleteHistoryAccount(userId, object : ICallback<Boolean> {
                override fun onSuccess(data: Boolean?) {
                    callback?.onSuccess(data)
                }

                override fun onFailed(data: Boolean?) {
                    callback?.onFailed(data)
                }
            })
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name, "deleteHistoryAccount",
                arrayOf(Long::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
    }

    /**
     * On executor 3 it sets UI flag 0 and login type "history", then switches to the stored
     * account with this userId. iSwitchCallback!! means a null callback throws a
     * NullPointerException when the delegate reports its result, on whatever thread reports it.
     */
    override fun switchAccountNoUI(userId: Long, iSwitchCallback: ISwitchCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "switchAccountNoUI", arrayOf(Long::class.javaPrimitiveType.toString(), ISwitchCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("history")
            loginDelegate?.switchAccount(userId, object : IAccountCallback<UserInfoResult> {
                override fun onSuccess(data: UserInfoResult?) {
                    iSwitchCallback!!.onSuccess(data)
                }

                override fun onFailed(data: UserInfoResult?) {
                    iSwitchCallback!!.onFailed(data)
                }
            })
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "switchAccountNoUI", arrayOf(Long::class.javaPrimitiveType.toString(), ISwitchCallback::class.java.name), Void::class.javaPrimitiveType.toString())
    }

    /**
     * Also consulted by login's repeat-login guard. Returns false when loginDelegate is null.
     */
    override fun isCanAutoLoginNoUI(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "isCanAutoLoginNoUI", emptyArray(), Boolean::class.java.toString())
        val canAutoLogin = loginDelegate?.isAutoLogin ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "isCanAutoLoginNoUI", emptyArray(), Boolean::class.java.toString())
        return canAutoLogin
    }

    /**
     * Works on executor 3: UI flag 0, login type "auto", the device-id step without UI, then the
     * delegate's auto login with the caller's callback. Unlike autoLoginWithPoorNetwork, it sends
     * no login-call events. A device failure is wrapped in a UserInfoResult, or dropped when the
     * callback is null.
     */
    override fun autoLoginNoUI(accountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "autoLoginNoUI", arrayOf(IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("auto")
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    loginDelegate?.autoLoginWithoutUI(accountCallback)
                }

                override fun onFailure(gsdkError: GSDKError) {
                    accountCallback?.let {
                        val userInfoResult = UserInfoResult()
                        userInfoResult.gsdkError = gsdkError
                        accountCallback.onFailed(userInfoResult)
                    }
                }
            })
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "autoLoginNoUI", arrayOf(IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
    }

    /**
     * Same shape as autoLoginNoUI, plus the login-call event and, once the device id is ready, the
     * bsdk-or-channel event. The delegate gets the activity and the PeerNetworkUserInfoResult
     * callback, and a device failure reaches that callback as a PeerNetworkUserInfoResult carrying
     * the error.
     */
    override fun autoLoginWithPoorNetwork(activity: Activity?, betterNetworkCallback: IAccountCallback<PeerNetworkUserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "autoLoginWithPoorNetwork", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("auto")
            AppLogEventUtils.sendLoginCall()
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()
                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
                    loginDelegate?.autoLoginWithPoorNetwork(activity, betterNetworkCallback)
                }

                override fun onFailure(gsdkError: GSDKError) {
                    betterNetworkCallback?.let {
                        val peerNetworkUserInfoResult = PeerNetworkUserInfoResult()
                        peerNetworkUserInfoResult.gsdkError = gsdkError
                        betterNetworkCallback.onFailed(peerNetworkUserInfoResult)
                    }
                }
            })
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "autoLoginWithPoorNetwork", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
    }

    /**
     * Binds an extra login type to the current account, with UI flag 0. The not-logged-in guard
     * applies only when an activity is given. The delegate gets null extra params here, while
     * bindEmail and phoneBind pass a JSON string.
     */
    override fun authBindNoUI(context: Activity?, connectType: Int, accountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "authBindNoUI", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
        if (!isLogin() && context != null) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            accountCallback?.onFailed(userInfoResult)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                    "authBindNoUI", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                    Void::class.javaPrimitiveType.toString())
            return
        }
        loginDelegate?.authBind(context, connectType, null, accountCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "authBindNoUI", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
    }

    /**
     * The executor 3 body writes UI flag 0 and sends the login-call event, then runs the device-id
     * step without UI and the delegate's last-account login. The login type is not written here,
     * so it keeps whatever an earlier login call set.
     */
    override fun lastAccountLogin(iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "lastAccountLogin", arrayOf(IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            AppLogEventUtils.sendLoginCall()
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()
                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
                    loginDelegate?.lastAccountLogin(iAccountCallback)
                }

                override fun onFailure(gsdkError: GSDKError) {
                    iAccountCallback?.let {
                        val userInfoResult = UserInfoResult()
                        userInfoResult.gsdkError = gsdkError
                        iAccountCallback.onFailed(userInfoResult)
                    }
                }
            })
        }
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "lastAccountLogin", arrayOf(IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
    }

    /**
     * Forwards on the caller's thread, with no login check, no UI flag change and no device-id
     * step.
     */
    override fun connectAccount(activity: Activity?, authType: Int, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "connectAccount", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
        loginDelegate?.connectAccount(activity, authType, iAccountCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "connectAccount", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
    }

    /**
     * The checks run in this order: the not-logged-in check (only with a non-null activity), then
     * the type 27 refusal, then the delegate. Both early exits report through onFailed.
     */
    override fun unBindNoUI(context: Activity?, type: Int, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "unBindNoUI",
                arrayOf("android.app.Activity", "int", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void"
        )
        if (!isLogin() && context != null) {
            iAccountCallback?.onFailed(UserInfoResult().apply {
                gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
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
        // This account type cannot be unbound here
        if (type == 27) {
            // The refusal carries ChannelLoginErrorCode.PASS_NO_SUPPORT_UNBIND and the
            // gsdk_account_pass_unbind_toast text, which is null when ModuleManager has no app
            // context.
            iAccountCallback?.onFailed(UserInfoResult().apply {
                gsdkError = GSDKError(
                        ChannelLoginErrorCode.PASS_NO_SUPPORT_UNBIND,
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
     * Only schedules the delegate call on executor 3. There is no login check at this level, so
     * the delegate handles an unlogged state.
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

    /**
     * On executor 3 it sets UI flag 0, login type "home" and the login way for user type 99, and
     * sends the login-call event. It then runs the device-id step without UI before the delegate
     * sees the succession code.
     */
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
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("home")
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(99))
            AppLogEventUtils.sendLoginCall()
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()

                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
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
     * Schedules the delegate query on executor 3, with no login check here.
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
     * Schedules the change on executor 3. The activity, the code and the callback pass through
     * untouched.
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
     * Passes type and force to the delegate on the caller's thread, with no guard and no config
     * writes.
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

    /**
     * Same as the type/force overload, except that a BindInfo describes the target.
     */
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
     * Forwards the flag to the delegate. Before init, nothing happens.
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

    /**
     * Fails with NOT_LOGIN when the user is not logged in. Otherwise it builds LoginApi on the
     * account Retrofit instance, picks the privatization method when IRetrofitService asks for the
     * privatization host, and enqueues the call. The result arrives asynchronously through
     * QuerySdkOpenIdResponseCallback.
     */
    override fun querySdkOpenIdWithUserId(userId: Long, querySdkOpenIdCallback: QuerySdkOpenIdCallback?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "querySdkOpenIdWithUserId",
                arrayOf("long", "com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback"),
                "void"
        )
        if (!isLogin()) {
            querySdkOpenIdCallback?.onFailed(GSDKError(ErrorConstants.NOT_LOGIN, "please login"))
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
        val response = ModuleManager.getService(IRetrofitService::class.java)!!.createAccountGsdkRetrofit().create(LoginApi::class.java)
                .let {
                    // Both methods receive the same arguments, true, the current access token and
                    // userId; only the method chosen differs.
                    if (ModuleManager.getService(IRetrofitService::class.java)!!.useAccountPrivatizationHost())
                        it.querySdkOpenIdByUserIdPrivatization(true, ModuleManager.getService(IGameSdkConfigService::class.java)!!.getAccessToken(), userId)
                    else
                        it.querySdkOpenIdByUserId(true, ModuleManager.getService(IGameSdkConfigService::class.java)!!.getAccessToken(), userId)
                }
        val call = response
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
     * Served by AccountLoader's static getLatestUserInfo, which receives only the callback.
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

    /**
     * Returns false when the age gate module is not registered.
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



    /**
     * The request event is sent before the login check, so rejected calls are counted too. When
     * not logged in, the fail event and onFailed are sent only if a callback exists, since both
     * sit inside callback?.let.
     */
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
        if (!isLogin()) {
            callback?.let {
                val result = LatestUserInfoForCloudGame()
                result.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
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

        // CloudGameUserInfoCallback is built from the caller's callback, which may be null.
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

    /**
     * The config writes and the login-call event happen on the caller's thread, with login type
     * "cloud" and the login way for loginType. The device-id step and the delegate call run on
     * executor 3. The delegate gets the callback wrapped in ForwardingAccountCallback, while a
     * device failure goes to the raw callback.
     */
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

        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(
            3
        ).submit {
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()
                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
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

    /**
     * Returns false when the cloud game module was not registered when this object was built.
     */
    override fun isCloudRuntime(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "isCloudRuntime",
            arrayOf(),
            "boolean"
        )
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

    /**
     * Does nothing when IAgeGateService is missing.
     */
    override fun modifyAgeGateStatus(status: Boolean) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "modifyAgeGateStatus",
            arrayOf("boolean"),
            "void"
        )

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

    /**
     * When IAgeGateService is missing, nothing runs and the callback is never called. Otherwise
     * the result is passed back through AgeGateResultCallback.
     */
    override fun judgeAgeGate(callback: IAccountCallback<AgeGateResult>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "judgeAgeGate",
            arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
            "void"
        )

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

    /**
     * When IAgeGateService is missing, nothing runs. Otherwise the activity and an
     * AgeGateCallbackAdapter around the caller's callback go to the age gate module.
     */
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

    /**
     * When realChannelAccount is null, isTTSdkAccount() == true evaluates to false, so the empty
     * context is returned. isBsdkAccount treats the same null adapter as true.
     */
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

    /**
     * Never returns null despite the nullable type. If LatestLoginInfoManager reports not logged
     * in, or holds no stored info, an empty LatestUserInfo comes back.
     */
    override fun getLatestUserInfoSync(): LatestUserInfo? {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.account.IAccountService",
            "com.bytedance.ttgame.module.account.AccountService",
            "getLatestUserInfoSync",
            arrayOf(),
            "com.bytedance.ttgame.rocketapi.account.LatestUserInfo"
        )
        // The gate is LatestLoginInfoManager's own flag, not isLogin(). The log line below records
        // isLogin() beside the result.
        val result = if (LatestLoginInfoManager.getGsdkAccountIsLogin()) {
           LatestLoginInfoManager.getLatestUserInfo() ?: LatestUserInfo()

        } else {
            LatestUserInfo()
        }
        // Calling isLogin() inside the message adds a nested isLogin enter/exit pair to the
        // monitor on every call.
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

    /**
     * Stores the value as given, null included. Nothing here checks login state.
     */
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

    /**
     * Hands the callback to the delegate on the caller's thread. Before init, nothing happens.
     */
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

    /**
     * First sends a statistics event named queryCookieSwitchStatusInterface with null params
     * through IMainInternalService. Then it asks the cookie module, wrapping the caller's callback
     * in CookieResultCallback. When the cookie module is missing, no callback arrives.
     */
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
        // The statistics map records the requested status; for example, status true gives
        // {status=true}.
        ModuleManager.getService(IMainInternalService::class.java)!!.sendItfStatistics(
            "modifyCookieSwitchStatusInterface",
            (mapOf<String,Any?>("status" to status)))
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

    /**
     * Failures carry an AccountCodeResult built from the GSDKError. When logged in, the delegate
     * receives account, password and callback as given.
     */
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
        if (!isLogin()) {
            val gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            callback?.onFailed(AccountCodeResult(gsdkError))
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

    /**
     * Runs the device-id step without UI, then hands off to the cloud game module. No UI flag,
     * login type or events are written here.
     */
    override fun cloudGameLogin(activity: Activity?, userInfoCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "cloudGameLogin",
            arrayOf(Activity::class.java.name, IAccountCallback::class.java.name),
            "void"
        )
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                mCloudGameMgr?.cloudGameLogin(activity, userInfoCallback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                if (userInfoCallback != null) {
                    val result = UserInfoResult()
                    result.gsdkError = gsdkError
                    userInfoCallback.onFailed(result)
                }
            }
        })
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "cloudGameLogin",
            arrayOf(Activity::class.java.name, IAccountCallback::class.java.name),
            "void"
        )
    }

    /**
     * The not-logged-in check comes first. The activity is non-null by type and goes straight to
     * the delegate along with both passwords.
     */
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
        if (!isLogin()) {
            val gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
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

    /**
     * Account-code login. It sets UI flag 0, login type "account_password" and the login way for
     * user type 100. It then sends the login-call event, runs the device-id step without UI, sends
     * the bsdk-or-channel event and calls the delegate.
     */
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
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("account_password")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(
                100
            )
        )

        AppLogEventUtils.sendLoginCall()
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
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

    /**
     * Like accountCodeLogin, except the login way comes from userType and only the channel event
     * is sent, with nothing extra on bsdk channels. The delegate gets the callback wrapped in
     * UserInfoAccountCallback, while a device failure goes to the raw callback.
     */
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
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("account_password")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginWay(
            LoginPlatformUtil.getPlatformNameByUserType(userType))

        AppLogEventUtils.sendLoginCall()
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                if(!isBsdkChannel()) {
                    AppLogEventUtils.sendChannelLoginCall()
                }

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

    /**
     * Sets UI flag 0 and runs the device-id step without UI. EmailCodeDeviceIdCallback receives
     * the callback, this service, activity, email and emailType, and carries the rest of the
     * request, including failure reporting.
     */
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
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)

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

    /**
     * Once the device id is ready, the delegate registers with every argument. A device failure
     * reaches onFailed as the GSDKError itself, because this callback is typed on GSDKError.
     */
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

    /**
     * Passes the JSON action to the channel adapter as is. Nothing happens when the adapter is
     * null.
     */
    override fun generalAction(action: JSONObject?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "generalAction",
            arrayOf(JSONObject::class.java.name),
            "void"
        )
        realChannelAccount?.generalAction(action)
        moduleApiMonitor.onApiExit(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "generalAction",
            arrayOf(JSONObject::class.java.name),
            "void"
        )
    }

    /**
     * Adapts the adapter's code/JSON callback. Code 0 goes to onSuccess, and any other code, for
     * example 1 or -1, goes to onFailed with the same JSON object. Registration is skipped
     * entirely when the adapter is null.
     */
    override fun registerGeneralCallback(callback: ICallback<JSONObject>?) {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT",
            IAccountService::class.java.name, AccountService::class.java.name,
            "registerGeneralCallback",
            arrayOf(ICallback::class.java.name),
            "void"
        )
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

    /**
     * Activity results go only to the channel adapter; loginDelegate is not told.
     */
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

    /**
     * Defaults to true when the adapter is null, the opposite of fetchBsdkUserInfoContext's
     * fallback.
     */
    override fun isBsdkAccount(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "isBsdkAccount",
            arrayOf(),
            Boolean::class.java.name
        )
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

    /**
     * Defaults to true when the pay module is not registered.
     */
    override fun isBsdkPay(): Boolean {
        moduleApiMonitor.onApiEnter(
            "account:impl:DEFAULT", IAccountService::class.java.name,
            AccountService::class.java.name, "isBsdkPay",
            arrayOf(),
            Boolean::class.java.name
        )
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

    /**
     * Email bind. It sets UI flag 0 and runs the not-logged-in check, then calls the delegate's
     * authBind with connect type 17 and a JSON string of the inputs.
     */
    override fun bindEmail(activity: Activity?, email: String?, code: String?, password: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","bindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        // The as cast throws when IGameSdkConfigService is not registered, the same outcome as the
        // non-null assertions used elsewhere.
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","bindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        // org.json's put removes a key when the value is null, so missing inputs are left out. For
        // example, email "e", code "1234" and password "p" give
        // {"email":"e","code":"1234","email_password":"p"}, and a null email drops the email key.
        val paramsObj = JSONObject()
        paramsObj.put("email", email)
        paramsObj.put("code", code)
        paramsObj.put("email_password", password)
        loginDelegate?.authBind(activity, 17, paramsObj.toString(), callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","bindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * There is no login check. It sets UI flag 0, runs the device-id step without UI, then passes
     * every argument to the delegate. A device failure reaches onFailed as the GSDKError.
     */
    override fun modifyPasswordWithUserType(userType: Int, account: String?, password: String?, code: String?, callback: IAccountCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","modifyPasswordWithUserType", arrayOf("int", "java.lang.String", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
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

    /**
     * Sets UI flag 0 and checks login, then calls the delegate on the caller's thread.
     */
    override fun unbindEmail(activity: Activity?, email: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindEmail", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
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
            // The not-logged-in result is a placeholder AccountInfo with three empty strings,
            // false, two 0L values and the NOT_LOGIN error.
            val result = AccountInfo("", "", "", false, 0L, 0L, GSDKError(ErrorConstants.NOT_LOGIN, "please login"))
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAccountInfo", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.getAccountInfo(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getAccountInfo", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * SMS code request. It sets UI flag 0, runs the device-id step without UI, then calls the
     * delegate with an inner callback. That callback sends verify-code events when BSDKUtils says
     * this is not the BSDK channel and forwards each outcome unchanged. Device failures go to
     * onFailed and delegate errors to onError.
     */
    override fun getSMSCode(activity: Activity?, mobile: String?, type: Int, callback: ICallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","getSMSCode", arrayOf("android.app.Activity", "java.lang.String", "int", "com.bytedance.ttgame.framework.module.callback.ICallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        // Holds the service so that calls inside the nested anonymous objects name it explicitly.
        val that = this

        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {

            // True only for an ExceptionWithErrorCode whose code equals NET_COMMON_ERROR and whose
            // errMsg contains "reject sensitive language". A null errMsg gives false through the
            // == true comparison.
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
                        // This event check uses BSDKUtils.isBSDKChannel, not the isBsdkChannel
                        // method of this class.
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
                            // Branch order matters, because the sensitive-language case is also an
                            // ExceptionWithErrorCode and must be tested first. NET_COMMON_ERROR
                            // with that phrase logs REJECT_SENSITIVE_LANGUAGE, the same code
                            // without it logs the raw errorCode, and any other throwable logs
                            // UNKNOWN_ERROR.
                            when {
                                isSendSMSCodeRejectSensitive(throwable) -> {
                                    AppLogEventUtils.sendVerifyCodeFail(ExceptionWithErrorCode.REJECT_SENSITIVE_LANGUAGE)
                                }

                                throwable is ExceptionWithErrorCode -> {
                                    AppLogEventUtils.sendVerifyCodeFail(throwable.errorCode)
                                }

                                else -> {
                                    AppLogEventUtils.sendVerifyCodeFail(ExceptionWithErrorCode.UNKNOWN_ERROR)
                                }
                            }
                        }

                        // The throwable reaches the caller whether or not an event was sent.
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

    /**
     * Phone login by code. It sets UI flag 0, login type "verification_code" and the login way for
     * user type 2. Once the device id is ready, it sends the channel event on non-bsdk channels
     * only, then the delegate receives the raw callback.
     */
    override fun phoneLogin(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneLogin", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        // Each of these casts throws when the config service is not registered.
        val loginTypeService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        loginTypeService.setLoginType("verification_code")
        val loginWayService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        loginWayService.setLoginWay(LoginPlatformUtil.getPlatformNameByUserType(2))
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {

            override fun onSuccess() {
                if (!isBsdkChannel()) {
                    AppLogEventUtils.sendChannelLoginCall()
                }
                getLoginDelegate()?.phoneLogin(activity, mobile, code, callback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                if (callback != null) {
                    val result = UserInfoResult()
                    result.gsdkError = gsdkError
                    callback.onFailed(result)
                }
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneLogin", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Phone bind. After the login check, it calls authBind with connect type 2 and a JSON string
     * of mobile and code. A null value drops its key, because put removes a key on null.
     */
    override fun phoneBind(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneBind", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneBind", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        val paramsObj = JSONObject()
        paramsObj.put("mobile", mobile)
        paramsObj.put("code", code)
        loginDelegate?.authBind(activity, 2, paramsObj.toString(), callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","phoneBind", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Sets UI flag 0 and checks login, then calls the delegate on the caller's thread.
     */
    override fun unbindPhone(activity: Activity?, mobile: String?, code: String?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindPhone", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        val configService: IGameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
        configService.setUiFlag(0)
        if (!isLogin()) {
            val result = UserInfoResult()
            result.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            callback?.onFailed(result)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindPhone", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.unbindPhone(activity, mobile, code, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.account.IAccountService","com.bytedance.ttgame.module.account.AccountService","unbindPhone", arrayOf("android.app.Activity", "java.lang.String", "java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Entry point for the UI device-id fetch. A call made while mDidIsLoading is true returns
     * without calling the new callback, so only the first caller gets a result.
     */
    private fun getDeviceIdWithUI(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI start")
        if (mDidIsLoading) {
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI is duplicate and blocked")
            return
        }
        // Set here rather than in getDeviceIdWithUIReally, so retries started from the dialog keep
        // the flag raised.
        mDidIsLoading = true
        getDeviceIdWithUIReally(activity, callback)
    }

    /**
     * Makes one attempt. A locally known device id succeeds at once with the "local" event;
     * otherwise a loading dialog is shown and Rocket fetches device info with the shared timeout.
     * Success dismisses the dialog, sends the "remote" event and clears the flag. Failure
     * dismisses it, sends the fail event and shows a retry dialog.
     */
    internal fun getDeviceIdWithUIReally(activity: Activity, callback: IInitDeviceIdCallbackWithUI) {
        AppLogEventUtils.sendLoginAccountInitStart()
        // Each attempt takes its own start time, so a retry reports only its own duration; for
        // example, a remote success 850 ms after the retry click reports 850.
        val start: Long = System.currentTimeMillis()

        // The nullable cast makes a missing core service count as no local device id instead of
        // throwing.
        val deviceInfoService = ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?
        val local = deviceInfoService != null && deviceInfoService.getDeviceId().isNullOrBlank().not()
        if (local) {
            AppLogEventUtils.sendLoginAccountInitSuccess("local", System.currentTimeMillis() - start)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by local")
            mDidIsLoading = false
            callback.onSuccess()
            return
        }

        // 本地没有 did，向远端获取
        showLoading(activity)
        Rocket.getInstance().fetchDeviceInfo(gsdkAccountInitTimeout, object: GSDKDeviceInfoUpdateCallback {
            override fun onSuccess(did: String?, iid: String?) {
                dismissLoading(activity)
                AppLogEventUtils.sendLoginAccountInitSuccess("remote", System.currentTimeMillis() - start)
                LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by remote")
                mDidIsLoading = false
                callback.onSuccess()
            }

            // The converted error decides both the fail event's payload and the message shown in
            // the retry dialog below.
            override fun onFail(errorCode: Int, errorMsg: String) {
                dismissLoading(activity)
                val gsdkError = getDeviceIdError(errorCode, errorMsg)
                AppLogEventUtils.sendLoginAccountInitFail(gsdkError, System.currentTimeMillis() - start)
                LoginLogger.d("gsdk_account_init", "getDeviceIdWithUI succeed by failed: $gsdkError")
                // The dialog shows getDeviceIdError's message with the retry dialog's confirm and
                // cancel labels. Its tips flag is read from
                // AccountConstants.AuthConfig.isNeedShowTipsInfo.
                BaseDialogCancelable(activity).show(
                    gsdkError.message,
                    ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_retry_dialog_btn_ok),
                    ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_retry_dialog_btn_cancel),
                    AccountConstants.AuthConfig.isNeedShowTipsInfo,
                    object : OnClickListener {
                        override fun onClicked() {
                            // Retry re-enters getDeviceIdWithUIReally directly and skips the
                            // single-flight check. It repeats the local check, the loading dialog
                            // and a new fetch, with mDidIsLoading still true.
                            getDeviceIdWithUIReally(activity, callback)
                        }
                    },
                    object : OnClickListener {
                        override fun onClicked() {
                            // The flag is cleared before onFailure, so a new UI fetch requested
                            // from inside that callback is not blocked; the caller receives
                            // ERROR_DEVICE_REGISTER_FAIL.
                            mDidIsLoading = false
                            callback.onFailure(GSDKError.fromError(AcErrorCode.ERROR_DEVICE_REGISTER_FAIL))
                        }
                    }
                )
            }
        })
    }

    /**
     * The headless variant has no single-flight flag and no dialog, so concurrent callers each
     * start their own fetch when the device id is missing. A local id succeeds with the "local"
     * event and a fetched one with the "register" event. A failure passes getDeviceIdError's
     * result to onFailure.
     */
    private fun getDeviceIdWithoutUI(
        callback: IInitDeviceIdCallbackWithoutUI,
    ) {
        AppLogEventUtils.sendLoginAccountInitStart()
        LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI start")
        val startTime: Long = System.currentTimeMillis()
        // deviceId 是否已经存在
        val deviceId = ModuleManager.getService(ICoreInternalService::class.java)?.getDeviceId()
        if (!deviceId.isNullOrBlank()) {
            AppLogEventUtils.sendLoginAccountInitSuccess("local", System.currentTimeMillis() - startTime)
            LoginLogger.d("gsdk_account_init", "getDeviceIdWithoutUI succeed by local")
            callback.onSuccess()
            return
        }
        // deviceId 没有的情况，向服务端获取设备信息
        Rocket.getInstance().fetchDeviceInfo(
            gsdkAccountInitTimeout, object : GSDKDeviceInfoUpdateCallback {
                override fun onSuccess(did: String?, iid: String?) {
                    AppLogEventUtils.sendLoginAccountInitSuccess(
                        "register",
                        System.currentTimeMillis() - startTime
                    )
                    callback.onSuccess()
                }

                override fun onFail(errorCode: Int, errorMsg: String?) {
                    callback.onFailure(getDeviceIdError(errorCode, errorMsg))
                }
            })
    }

    /**
     * Every result uses ERROR_DEVICE_REGISTER_FAIL's code and keeps the raw code and message as
     * extra fields; only the text varies. For example, onFail(-902004, "x") gives the
     * gsdk_account_device_register_not_configured text with -902004 and "x". -902002 picks the
     * time-out text, and any other code the generic failure text. The text is null without an app
     * context.
     */
    internal fun getDeviceIdError(
        code: Int,
        msg: String?
    ): GSDKError {
        when (code) {
            -902002 -> return GSDKError(
                AcErrorCode.ERROR_DEVICE_REGISTER_FAIL.code,
                ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_time_out),
                code,
                msg
            )
            -902004 -> return GSDKError(
                AcErrorCode.ERROR_DEVICE_REGISTER_FAIL.code,
                ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_not_configured),
                code,
                msg
            )
            else -> return GSDKError(
                AcErrorCode.ERROR_DEVICE_REGISTER_FAIL.code,
                ModuleManager.getAppContext()?.getString(R.string.gsdk_account_device_register_fail),
                code,
                msg
            )
        }
    }


    /**
     * Runs on the activity's UI thread. The dialog is built once and reused until dismissLoading
     * clears it, and it closes with back but not by a touch outside. It is not shown for a
     * finishing activity or when it is already showing, and any exception is logged instead of
     * propagating.
     */
    private fun showLoading(activity: Activity) {
        activity.runOnUiThread {
            try {
                if (mProgressDialog == null) {
                    val view = LoadingView(activity, R.style.loading_material_dialog_style)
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
     * Dismisses and forgets the dialog only when the activity is not finishing and the dialog is
     * showing; otherwise mProgressDialog is left as it is. Any exception is logged.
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

    /**
     * Passes the request through on the caller's thread, with no login check and no device-id
     * step.
     */
    override fun isAccountRegistered(
        userType: Int,
        account: String?,
        callback: IAccountCallback<RegisterInfo>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isAccountRegistered", arrayOf("int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        loginDelegate?.isAccountRegistered(userType, account, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isAccountRegistered", arrayOf("int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Sets UI flag 0 and checks login, reporting a bare GSDKError on failure, then calls the
     * delegate.
     */
    override fun modifyAccountCode(
        account: String?,
        password: String?,
        callback: IAccountCallback<GSDKError>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountCode", arrayOf("java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        if(!isLogin()){
            callback?.onFailed(GSDKError(ErrorConstants.NOT_LOGIN, "please login"))
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountCode", arrayOf("java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.modifyAccountCode(account, password, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "modifyAccountCode", arrayOf("java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * Sets UI flag 0 and runs the device-id step without UI. A device failure is reported through
     * authorizeFailed.
     */
    override fun authLoginUsingQRCode(activity: Activity?, callback: IQRCodeLoginCallback?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "authLoginUsingQRCode", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"), "void")
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
            override fun onSuccess() {
                loginDelegate?.authLoginUsingQRCode(activity, callback)
            }

            override fun onFailure(gsdkError: GSDKError) {
                callback?.authorizeFailed(gsdkError)
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "authLoginUsingQRCode", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"), "void")
    }

    /**
     * Unlike most guards, this NOT_LOGIN error carries the
     * gsdk_account_switch_login_toast_not_login text. That text is null when IMainInternalService
     * or its app context is missing.
     */
    override fun cancelLogoff(callback: IAccountCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        if(!isLogin()){
            val error = GSDKError(ErrorConstants.NOT_LOGIN, ModuleManager.getService(IMainInternalService::class.java)?.getAppContext()?.resources?.getString(R.string.gsdk_account_switch_login_toast_not_login)
            )
            callback?.onFailed(error)
            LoginLogger.d("gsdk_account_service", "cancelLogoff -> not login")
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        loginDelegate?.cancelLogoff(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "cancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * There is no login check here; the delegate decides.
     */
    override fun passCancelLogoff(callback: IAccountCallback<GSDKError>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "passCancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        loginDelegate?.passCancelLogoff(callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "passCancelLogoff", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * After the login check, the query goes to AccountsWithSamePuidManager, not to loginDelegate.
     */
    override fun queryAllOSAccountsList(iAccountCallback: IAccountCallback<OSAccountData>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAllOSAccountsList", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
        if(!isLogin()){
            val osAccountData = OSAccountData()
            osAccountData.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            iAccountCallback?.onFailed(osAccountData)
            LoginLogger.d("gsdk_account_service", "queryAccountList -> not login")
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAllOSAccountsList", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
            return
        }
        AccountsWithSamePuidManager.queryAllOSAccountsList(iAccountCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "queryAllOSAccountsList", arrayOf("com.bytedance.ttgame.rocketapi.account.IAccountCallback"), "void")
    }

    /**
     * The login check runs before UI flag 0 is written, so a rejected call leaves the flag
     * unchanged. There is no device-id step in this overload.
     */
    override fun switchLogin(
        activity: Activity?,
        switchData: SwitchData?,
        callback: ISwitchCallback<UserInfoResult>?
    ) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
        if(!isLogin()){
            val switchResult = UserInfoResult()
            switchResult.gsdkError = GSDKError(ErrorConstants.NOT_LOGIN, "please login")
            callback?.onFailed(switchResult)
            LoginLogger.d("gsdk_account_service", "switchLogin -> not login")
            moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
            return
        }
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(0)
        loginDelegate?.switchLogin(activity, switchData, callback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "switchLogin", arrayOf("android.app.Activity","com.bytedance.ttgame.rocketapi.account.pojo.SwitchData","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"), "void")
    }

    /**
     * Returns false when loginDelegate is null; otherwise the delegate answers for the given
     * activity.
     */
    override fun isTiktokInstalledAndSupportAuthorization(activity: Activity?): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isTiktokInstalledAndSupportAuthorization", arrayOf("android.app.Activity"), "boolean")
        val isSupported = loginDelegate?.isTiktokInstalledAndSupportAuthorization(activity) ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT","com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", "isTiktokInstalledAndSupportAuthorization", arrayOf("android.app.Activity"), "boolean")
        return isSupported
    }
}
