package com.bytedance.ttgame.module.account

import android.app.Activity
import android.content.Context
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.account.AccountLoader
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

class AccountService : IAccountService {

    companion object {
        const val TAG = "gsdk_account_service"
        const val TAG_INIT = "gsdk_account_init"
    }

    lateinit var app: Context
    lateinit var dbService: IDatabaseService
    lateinit var cloudService: ICloudService
    var loginDelegate: LoginDelegate? = null
    var realChannelAccount: IChannelAccount? = null
    /**
     * Looked up once, when the instance is created, so a service registered later is not seen.
     */
    private val mCloudGameMgr = ModuleManager.getService(ITTCloudGameService::class.java)
    /**
     * The timeout provider is evaluated lazily on first use, not at construction.
     */
    private val gsdkAccountInitTimeout by lazy { AccountTimeoutProvider().invoke() }

    /**
     * Volatile so that a dialog set on one thread is seen by others without locking.
     */
    @Volatile
    private var mProgressDialog: LoadingView? = null
    var mDidIsLoading = false
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * The channel adapter is loaded by name so this module builds without it; if the class is
     * absent or fails to construct, realChannelAccount stays null and every later channel call is
     * skipped through the safe calls.
     */
    init {
        try {
            val realClass = Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterAccount")
            realChannelAccount = realClass.getConstructor().newInstance() as IChannelAccount
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init(app: Context) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "init",
                arrayOf("android.content.Context"),
                "void")
        this.app = app
        // Must run after app is assigned, since initRealChannelAccount and isBsdkChannel both read
        // the lateinit app and would throw otherwise.
        initRealChannelAccount(null)
        // Storage settings are read once from the cached "gsdk_data_storage" object, or an empty
        // JSONObject when the cache has none, and the same object is handed to all three database
        // services before the channel initializer runs.
        if (isBsdkChannel()) {
            val cacheService = ModuleManager.getService(ICacheService::class.java)
            var delivery = cacheService?.optJsonObject("gsdk_data_storage") ?: JSONObject()
            LoginLogger.d("DataMigrationManager", "settings delivery configuration:$delivery")
            ModuleManager.getService(ILuffySettingsService::class.java)?.initDBDataNeedMigrated(delivery)
            ModuleManager.getService(IUserInfoService::class.java)?.initDataStorageSettings(app, delivery)
            ModuleManager.getService(IFusionUserInfoService::class.java)?.initDataStorageSettings(delivery)
            BsdkChannelInitializer.init(app)
        }
        // These services are required: a missing one throws here and aborts init before
        // initAccount, leaving loginDelegate null.
        cloudService = ModuleManager.getService(ICloudService::class.java)!!
        dbService = ModuleManager.getService(IDatabaseService::class.java)!!
        // initAccount must follow initRealChannelAccount so LoginDelegate wraps the adapter
        // instance created in the constructor, which may be null.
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

    /**
     * Only the enter and exit monitor hooks run; no account work depends on the device id
     * arriving.
     */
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
     * The callback is nullable because init calls this without one.
     */
    private fun initRealChannelAccount(callback: IAccountCallback<Int>?) {
        // Channel config is serialized to JSON for the adapter. A result code of 0 means success
        // and any other code is passed to onFailed; with a null callback, as init passes, the
        // result is only logged.
        realChannelAccount?.init(app, Gson().toJson(ModuleManager.getService(IMainInternalService::class.java)!!.channelConfig)) { code, _ ->
            LoginLogger.d(TAG, "渠道初始化结果: code: $code")
            if (code != 0) {
                callback?.onFailed(code)
            } else {
                callback?.onSuccess(code)
            }
        }
    }

    private fun initAccount() {
        loginDelegate = LoginDelegate(realChannelAccount)
    }

    override fun getSdkOpenId(app: Context?): String {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "getSdkOpenId",
                arrayOf("android.content.Context"),
                "java.lang.String")
        // The open id is the config service's uniqueId; the Context argument is not used.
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
     * Delegates to the three-argument login with no panel callback, so both enter hooks fire for
     * one call.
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
        // A rapid repeat tap returns without calling the callback at all, so callers must not wait
        // on it to clear their own state.
        if (AntiShakeUtil.isFastDoubleClick()) {
            ModuleManager.getService(IGLogService::class.java)?.e("gsdk_account",
                    GLogPathData.Builder("login")
                            .setCurrentClass(this::class.java.simpleName)
                            .setCurrentMethod("login")
                            .setCurrentLogic("isFastDoubleClick")
                            .build())
            // Every return path must call onApiExit with the same signature as onApiEnter so the
            // monitor sees balanced enter and exit pairs.
            moduleApiMonitor.onApiExit(
                    "account:impl:DEFAULT",
                    "com.bytedance.ttgame.rocketapi.account.IAccountService",
                    "com.bytedance.ttgame.module.account.AccountService",
                    "login",
                    arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback", "com.bytedance.ttgame.rocketapi.account.IPanelCallback"),
                    "void")
            return
        }
        // The UI flag is set to 1 before the duplicate check, so it stays set even when that login
        // is rejected.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setUiFlag(1)
        // A second login is rejected only when all three hold: a bsdk channel, auto-login without
        // UI is possible, and a login is already in progress. On other channels a repeat call goes
        // on to fetch the device id again.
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
        AppLogEventUtils.sendLoginCall()
        // context is force-unwrapped here, so a null Activity throws at this point even though the
        // parameter type allows null; the earlier early-return paths never touch it.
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
     * Reads the lateinit app, so calling this before init throws. Only the "bsdk" and "bsdkintl"
     * channel ops count as bsdk.
     */
    internal fun isBsdkChannel() = arrayOf("bsdk", "bsdkintl").contains(ModuleManager.getService(IRocketApi::class.java)!!.getChannelOp(app))

    override fun logout(context: Context?, callback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "logout",
                arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "void")
        // Logging out while not logged in reports success with code 0 rather than an error, so
        // logout is idempotent from the caller's view.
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
        if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) {
            // The inner null check repeats the outer one, so the "bsdkintl" fallback is never
            // taken; when sdkConfig is null no channel_id is put in params at all.
            params["channel_id"] = if (ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig != null) ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig.channelOp else "bsdkintl"
        }
        // The server-side logout runs before the channel's own logout and afterLogout, and the
        // channel callbacks only log, so the caller's callback reflects the AccountLoader result
        // alone.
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

    override fun bindUser(context: Activity?, callback: IAccountCallback<UserInfoResult>?): Int {
        moduleApiMonitor.onApiEnter(
                "account:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.account.IAccountService",
                "com.bytedance.ttgame.module.account.AccountService",
                "bindUser",
                arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"),
                "int")
        // The result of the three-argument overload is returned unchanged after the exit hook.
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


}
