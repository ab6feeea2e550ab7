package com.bytedance.ttgame.sdk.module.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.pojo.SwitchInfo
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.platform.api.AccountConstants
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil
import com.bytedance.ttgame.sdk.module.account.platform.api.Platform
import gsdk.impl.account.toutiao.AccountServiceHolder
import gsdk.impl.account.toutiao.ToutiaoAccountManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The SDK's own account service: opens the login panel and its pages, and answers their caller
 * with the LoginStatusEvent the page posts when it ends. The signed-in user is the one
 * ToutiaoAccountManager holds.
 */
class TTAccountService : ITTAccountService {
    val moduleApiMonitor = ModuleApiMonitor()

    /** The caller of the page now open; one page is open at a time. */
    @Volatile
    private var pageCallback: ICallback<TTUserInfoResult>? = null

    /** The LoginStatusEvent types that the page now open posts. */
    @Volatile
    private var pageTypes: Set<Int> = emptySet()

    override fun init(config: TTAccountConfig) {
        AccountConstants.AuthConfig.sGoogleAppId = config.googleAppId
        AccountConstants.AuthConfig.sGoogleWebAppId = config.googleWebAppId
        AccountConstants.AuthConfig.sLineChannelId = config.lineChannelId
        AccountConstants.AuthConfig.googlePlatFormId = config.googlePlatFormId
        AccountConstants.AuthConfig.facebookPlatFormId = config.facebookPlatFormId
        AccountConstants.AuthConfig.kakaoTalkPlatFormId = config.kakaoPlatFormId
        AccountConstants.AuthConfig.vkPlatFormId = config.vkPlatFormId
        AccountConstants.AuthConfig.linePlatFormId = config.linePlatFormId
        AccountConstants.AuthConfig.facebook_friend_permission = config.isFacebookFriendPermission
        AccountConstants.AuthConfig.sortConfig = config.sort
        AccountConstants.AuthConfig.twitterPlatFormId = config.twitterPlatFormId
        AccountConstants.AuthConfig.sTwitterKey = config.twitterKey
        AccountConstants.AuthConfig.sTwitterSecret = config.twitterSecret
        AccountConstants.AuthConfig.tiktokPlatFormId = config.tiktokPlatFormId
        AccountConstants.AuthConfig.tiktokKey = config.tiktokKey
        AccountConstants.AuthConfig.googlePlayPlatFormId = config.googlePlayPlatFormId
        AccountConstants.AuthConfig.googlePlayId = config.googlePlayId
        AccountConstants.AuthConfig.loginPanelCanBeClosed = config.isLoginPanelCanBeClosed
        AccountConstants.AuthConfig.gsdkUserInfoNoDBDefault = config.isGsdkUserInfoNoDBDefault
        AccountConstants.AuthConfig.gsdkFusionUserNoDBDefault = config.isGsdkFusionUserNoDBDefault
        AccountConstants.AuthConfig.smsChannelId = config.smsChannelId ?: ""
        AccountConstants.AuthConfig.isNeedShowTipsInfo = config.isNeedShowTipsInfo
        AccountConstants.AuthConfig.META_APP_ID = config.metaAppId
        AccountConstants.AuthConfig.picoAppId = config.picoAppId
        // each platform's sign-in service takes its id from the configuration just set
        Platform.values().forEach { ModuleManager.getService(IThirdAuthorizeService::class.java,
            LoginPlatformUtil.getThirdVariant(it))?.init(ModuleManager.appContext) }
    }

    override fun openLoginPanel(activity: Activity?, callback: ICallback<TTUserInfoResult>?) {
        openPage(activity, activity?.let { Intent().setClassName(it, LOGIN_PAGE) }, LOGIN_TYPES, callback)
    }

    override fun openLoginPage(activity: Activity?, extras: Bundle?, callback: ICallback<TTUserInfoResult>?) {
        openPage(activity, activity?.let { Intent().setClassName(it, LOGIN_PAGE).putExtras(extras ?: Bundle()) }, LOGIN_TYPES, callback)
    }

    override fun switchLogin(activity: Activity?, switchInfo: SwitchInfo?, callback: ICallback<TTUserInfoResult>?) {
        openPage(activity, activity?.let { Intent().setClassName(it, LOGIN_PAGE).putExtra("is_switch", true) }, LOGIN_TYPES, callback)
    }

    override fun openVisitorBindPanel(activity: Activity?, callback: ICallback<TTUserInfoResult>?) {
        openPage(activity, activity?.let {
            Intent().setClassName(it, ACCOUNT_PAGE)
                .putExtra("pageLevel", it.intent?.getIntExtra("pageLevel", 0) ?: 0)
                .putExtra("is_need_back", it.intent?.getBooleanExtra("is_need_back", false) ?: false)
                .putExtra("bind_type", it.intent?.getIntExtra("bind_type", -1) ?: -1)
        }, ACCOUNT_TYPES, callback)
    }

    /** Starts the page; without a page to start from the caller is told at once. */
    private fun openPage(activity: Activity?, intent: Intent?, types: Set<Int>, callback: ICallback<TTUserInfoResult>?) {
        if (activity == null || intent == null) {
            callback?.onFailed(TTUserInfoResult().apply { gsdkError = GSDKError(LoginErrorCode.GSDK_CLIENT_OTHER, "no activity to open the page over") })
            return
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        pageCallback = callback
        pageTypes = types
        activity.startActivity(intent)
    }

    /** The page that ended: its caller gets the result (an event of its page's types), success when the error code is 0. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatus(event: LoginStatusEvent) {
        if (event.loginType !in pageTypes) return
        val callback = pageCallback ?: return
        pageCallback = null
        val result = event.userInfo ?: TTUserInfoResult()
        if (result.gsdkError != null && result.gsdkError.code == 0) {
            callback.onSuccess(result)
        } else {
            callback.onFailed(result)
        }
    }

    override fun afterLogout(context: Context?) {
        ToutiaoAccountManager.getInstance().setCurrentUser(null as TTUserInfo?)
        (context ?: ModuleManager.getAppContext())?.let { SpUtil.setSharedPreferences(KEY_AUTO_LOGIN, false, it) }
    }

    override fun clearLocalAccount() {
        val account = userInfoData
        ToutiaoAccountManager.getInstance().setCurrentUser(null as TTUserInfo?)
        ModuleManager.getService(IGameSdkConfigService::class.java)?.resetUserInfo()
        ModuleManager.getAppContext()?.let { SpUtil.setSharedPreferences(KEY_AUTO_LOGIN, false, it) }
        if (account != null) {
            ModuleManager.getService(ICoreInternalService::class.java)!!.getExecutor(1).execute {
                try {
                    ModuleManager.getService(IDatabaseService::class.java)?.userInfoDao?.deleteAccount(account)
                } catch (e: Exception) {
                    LoginLogger.e(TAG, e)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AccountServiceHolder.getInstance().handleActivityResult(requestCode, resultCode, data)
    }

    override fun isAutoLogin(): Boolean {
        val context = ModuleManager.getAppContext() ?: return false
        return SpUtil.getSharedPreferences(KEY_AUTO_LOGIN, context, false)
    }

    override fun getUserInfo(): TTUserInfo? = ToutiaoAccountManager.getInstance().currentUser

    override fun getUserInfoData(): UserInfoData? =
        ToutiaoAccountManager.getInstance().toUserInfoData(ToutiaoAccountManager.getInstance().currentUser)

    companion object {
        private const val TAG = "gsdk_tt_account_service"
        private const val KEY_AUTO_LOGIN = "is_auto_login"

        // The pages are named, not imported, so this service builds without the screens.
        private const val LOGIN_PAGE = "com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity"
        private const val ACCOUNT_PAGE = "com.bytedance.ttgame.sdk.module.account.accountmanage.ui.AccountManagementActivity"

        // The login page posts 1 (panel), 2 (switch) or 6 (without UI); account management 3 or 12.
        private val LOGIN_TYPES = setOf(1, 2, 6)
        private val ACCOUNT_TYPES = setOf(3, 12)
    }
}
