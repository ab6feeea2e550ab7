/*
 * Handles calls from the RN user-center module and turns each named method into native work. That
 * work includes opening bind, protocol, privacy and web panels, switching or logging out the
 * account, and updating pass info. Answers go back two ways: through the IResultCallback passed
 * with the call, as a map flagged by markNativeMap, and through a LoginStatusEvent posted on the
 * default EventBus. State about the signed-in user is read from and written to the account
 * manager's current user. Pass changes are also pushed to RN through IDynamicService and copied
 * into IAccountService's latest user info by syncPassInfo.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.TTPassInfo
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolPanelCallback
import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService
import com.bytedance.ttgame.module.database.api.IDatabaseService
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback
import com.bytedance.ttgame.module.webview.api.IWebViewService
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.pojo.PassInfo
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.google.gson.Gson

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Every panel and web view opened here uses the inherited currentActivity as its host, so each
 * call expects that activity to be set.
 */
class UserCenterBridge(args : Map<String, Any?>?): ICommonBridgeInterface() {
    companion object {
        /**
         * Used only as the tag for the LoginLogger lines in this class.
         */
        const val TAG = "UsercenterRNBridge"

        /**
         * Replaces the whole path of accountGsdkUrl when the pass settings page is built, because
         * Uri.Builder.path overwrites rather than appends.
         */
        const val passSettingsPath = "nuverse_pass/settings"

        /**
         * RN侧调用Bridge时带的module key
         */
        const val dynamicModuleName = "dynamic_gsdk_account_usercenter"

        /**
         * The method names below are matched exactly by the when in onBridgeCalled; a null or
         * unknown name matches no branch, so nothing runs and no callback is made.
         */
        const val switchAccountMethod = "switchAccount"

        const val openAccountManagerMethod = "openAccountManager"

        const val openProtocolMethod = "openProtocol"

        const val openPolicyMethod = "openPolicy"

        const val openAccountLogoffMethod = "openAccountLogoff"

        const val userCenterClosePanelMethod = "userCenterClosePanel"

        const val accountLogoutMethod = "accountLogout"

        const val openPassBindMethod = "openPassBind"

        const val openPassSettingMethod = "openPassSetting"

        const val updatePassLogoffStatusMethod = "updatePassLogoffStatus"

        /**
         * Event names for sendEventToRN; each is paired with a JSON string payload built in
         * sendBindResultEvent or sendPassInfoEvent.
         */
        const val bindResultNotificationEvent = "bindResultNotification"
        const val passInfoEventName = "passInfoNotification"

        /**
         * Path of the account-cancellation web page that openAccountLogoff loads from the same
         * base URL.
         */
        const val accountCancellationPath = "h5/account_cancellation"

        /**
         * Keys of the maps and JSON payloads exchanged with RN; every callback map and event
         * payload built here sets errorGCode to 0.
         */
        const val errorGCodeKey = "errorGCode"
        /**
         * Sent as true whenever the native side wants RN to dismiss its panel after the callback.
         */
        const val closePanelKey = "closePanel"
        const val encryptedNicknameKey = "encryptedNickname"
        const val loginTimeKey = "loginTime"
        const val userTypeKey = "userType"
        const val passNicknameKey = "passNickname"
        const val passIdKey = "passID"
        const val userIdKey = "userId"
        const val isBindPassKey = "isBindPass"
        const val isPassLoginEnableKey = "isPassLoginEnable"
        /**
         * Read from the incoming map in updatePassLogoffStatus and written into the pass info
         * event payload.
         */
        const val passLogoffStatusKey = "passLogoffStatus"
    }

    /**
     * Notifies RN that a bind finished, with the current user's encrypted nickname, login time and
     * user type. currentUser is dereferenced without a null check, so a signed-in user is a
     * precondition.
     */
    private fun sendBindResultEvent() {
        val params = JSONObject()
        params.put(errorGCodeKey, 0)
        params.put(
            encryptedNicknameKey,
            ToutiaoAccountManager.getInstance().currentUser.encryptedNickname
        )
        params.put(loginTimeKey, ToutiaoAccountManager.getInstance().currentUser.loginTime)
        params.put(userTypeKey, ToutiaoAccountManager.getInstance().currentUser.userType)
        // If IDynamicService is not registered, the event is dropped without error.
        val dynamicService = ModuleManager.getService(IDynamicService::class.java)
        dynamicService?.sendEventToRN(
            currentActivity,
            bindResultNotificationEvent,
            params.toString(), ""
        )
    }

    /**
     * Sends the pass state to RN. isBindPass is always set. Nickname, logoff status and pass ID
     * (as a string) are added only when both the current user and its passInfo are non-null.
     * Example: a user with no passInfo yields a payload holding only errorGCode 0 and isBindPass.
     */
    private fun sendPassInfoEvent() {
        val params = JSONObject()

        params.put(errorGCodeKey, 0)
        params.put(isBindPassKey, UserCenterOpener.hasBoundConnectInfo())
        val userInfo = ToutiaoAccountManager.getInstance().currentUser

        if (userInfo != null) {
            val passInfo = userInfo.passInfo
            if (passInfo != null) {
                params.put(passNicknameKey, passInfo.nickname)
                params.put(passLogoffStatusKey, passInfo.logoffStatus)
                params.put(passIdKey, passInfo.passId.toString())
            }
        }

        // Unlike sendBindResultEvent, this checks currentActivity before sending, so with no
        // activity the event is skipped.
        if (currentActivity != null) {
            ModuleManager.getService(IDynamicService::class.java)?.sendEventToRN(
                currentActivity, passInfoEventName, params.toString(), ""
            )
        }
    }

    /**
     * RN addresses this bridge by this name, so it must stay equal to the key RN uses.
     */
    override fun getName(): String {
        return dynamicModuleName
    }

    /**
     * Adds needNativeMap = true to the given map in place and returns the same map. Every callback
     * map in this class passes through here; null passes through unchanged.
     */
    private fun markNativeMap(map: HashMap<String, Any>?) : HashMap<String, Any>? {
        map?.put("needNativeMap", true)
        return map;
    }

    /**
     * Dispatches one RN call by method name. Most branches answer later, from panel or web-view
     * callbacks. userCenterClosePanel, accountLogout and a successful bind never call
     * iResultCallback at all.
     */
    override fun onBridgeCalled(
        method: String?,
        map: HashMap<Any?, Any?>?,
        iResultCallback: IResultCallback?
    ) {
        when (method) {
            // Only posts a success event with operation type 19; RN gets no callback.
            userCenterClosePanelMethod -> {
                val result: TTUserInfoResult = TTUserInfoResult()
                result.gsdkError = GSDKError(0, "success")
                result.operationType = 19
                val event = LoginStatusEvent(result, 5)
                EventBus.getDefault().post(event)
            }

            accountLogoutMethod -> {
                // Logout is handed to the executor with index 1. If ICoreInternalService or that
                // executor is missing, no logout happens.
                ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)?.execute {
                    logoutAccount()
                }
            }

            openAccountManagerMethod, openPassBindMethod -> {
                // Scene 0 for the account manager, 27 for pass bind. The value is passed as the
                // bind_type extra and later picks which events go to RN on success.
                val scene = if (method == openAccountManagerMethod) {
                    0
                } else {
                    27
                }

                // Options reach the bind panel as extras written onto currentActivity's own
                // intent, not a new one. They remain set on that intent after this call.
                currentActivity.intent?.putExtra("pageLevel", 1)
                currentActivity.intent?.putExtra("is_need_back", true)
                // 标识从用户中心跳转过来
                currentActivity.intent?.putExtra(
                    "is_from_user_center", true
                )
                currentActivity.intent.putExtra(
                    "bind_type", scene
                )
                // The bind panel reports through ICallback. The success path never calls
                // iResultCallback; the failure path does so only in one error case.
                ModuleManager.getService(ITTAccountService::class.java)?.openVisitorBindPanel(currentActivity, object : ICallback<TTUserInfoResult> {
                    override fun onSuccess(result: TTUserInfoResult?) {
                        // 根据绑定类型和绑定状态设置操作类型
                        when {
                            // Operation type is 31 only when bindType is non-zero and bindStatus
                            // is 0; every other case gets 30. With a null result or data, null !=
                            // 0 holds and null == 0 fails, so the second branch runs and the
                            // safe-call assignment does nothing.
                            result?.data?.bindType != 0 && result?.data?.bindStatus == 0 -> result?.operationType = 31
                            result?.data?.bindType != 0 && result?.data?.bindStatus != 0 -> result?.operationType = 30
                            else -> result?.operationType = 30
                        }
                        // Pass bind (27) sends pass info, then the bind result. The account
                        // manager sends the bind result first, and pass info only if a connect
                        // account is already bound.
                        if (scene == 27) {
                            sendPassInfoEvent()
                            sendBindResultEvent()
                        } else {
                            sendBindResultEvent()
                            if (UserCenterOpener.hasBoundConnectInfo()) {
                                //已绑定通行证
                                sendPassInfoEvent()
                            }
                        }
                        // Posted after the RN notifications; the result may be null here.
                        val event = LoginStatusEvent(result, 5)
                        EventBus.getDefault().post(event)
                    }

                    // Failure uses the same 31/30 mapping as success, then treats error code 2
                    // specially.
                    override fun onFailed(result: TTUserInfoResult?) {
                        when {
                            result?.data?.bindType != 0 && result?.data?.bindStatus == 0 -> {
                                if (result != null) {
                                    result.operationType = 31
                                }
                            }
                            result?.data?.bindType != 0 && result?.data?.bindStatus != 0 -> {
                                if (result != null) {
                                    result.operationType = 30
                                }
                            }
                            else -> {
                                if (result != null) {
                                    result.operationType = 30
                                }
                            }
                        }

                        val gsdkError = result?.gsdkError
                        if (result != null && gsdkError != null) {
                            // For code 2 with a non-empty message, the method returns early: no
                            // callback and no event. For code 2 with an empty message, RN is told
                            // to close its panel and execution falls through to post the event.
                            // Other codes only post the event.
                            if (gsdkError.code == 2) {
                                if (!TextUtils.isEmpty(gsdkError.message)) {
                                    return
                                }
                                //错误信息为空时，直接返回一个 closePanel = true 的callback
                                iResultCallback?.onSuccess(
                                    markNativeMap(hashMapOf(
                                        errorGCodeKey to 0,
                                        closePanelKey to true)
                                    ))
                            }

                        }
                         // Reached for every failure except code 2 with a message.
                         val event = LoginStatusEvent(result, 5)
                        EventBus.getDefault().post(event)
                    }

                })
            }

            // Opens the protocol panel with protocol_from 0 and opt_type 1; a callback comes only
            // when the user closes the panel.
            openProtocolMethod -> {
                currentActivity.intent.putExtra("is_need_back", true)
                currentActivity.intent.putExtra("protocol_from", 0)
                currentActivity.intent.putExtra("opt_type", 1)
                ModuleManager.getService(IProtocolService::class.java)?.openProtocolPanel(currentActivity, object: IProtocolPanelCallback {
                    // Answers RN with closePanel true first, then posts the same operation-type-19
                    // success event as userCenterClosePanel.
                    override fun OnPanelClosedByUser() {
                        iResultCallback?.onSuccess(
                            markNativeMap(hashMapOf(
                                errorGCodeKey to 0,
                                closePanelKey to true)
                            ))
                        val result = TTUserInfoResult()
                        result.gsdkError = GSDKError(0, "success")
                        result.operationType = 19
                        val event = LoginStatusEvent(result, 5)
                        EventBus.getDefault().post(event)
                    }
                })
            }

            // Same close handling as openProtocol, but only is_need_back is set before opening the
            // privacy panel.
            openPolicyMethod -> {
                currentActivity.intent.putExtra("is_need_back", true)
                ModuleManager.getService(IProtocolService::class.java)?.openPrivacyPanel(currentActivity, object: IProtocolPanelCallback {
                    override fun OnPanelClosedByUser() {
                        iResultCallback?.onSuccess(
                            markNativeMap(
                            hashMapOf(
                            errorGCodeKey to 0,
                            closePanelKey to true)
                            ))
                        val result = TTUserInfoResult()
                        result.gsdkError = GSDKError(0, "success")
                        result.operationType = 19
                        val event = LoginStatusEvent(result, 5)
                        EventBus.getDefault().post(event)
                    }
                })
            }

            updatePassLogoffStatusMethod -> {
                // Expects the status as a String holding an integer, so "2" becomes 2. A
                // non-string value becomes null, and then no callback is sent.
                if (map?.containsKey(passLogoffStatusKey) == true) {
                    val passLogoffStatus = map.get(passLogoffStatusKey)?.let {
                        (it as? String)?.toInt()
                    }
                    // The success callback is sent even when there is no current user or passInfo
                    // to update.
                    if (passLogoffStatus != null) {
                        val userInfo = ToutiaoAccountManager.getInstance().currentUser
                        if (userInfo != null && userInfo.passInfo != null) {
                            // Updates memory first, then copies the value into IAccountService's
                            // latest user info, then persists it through LoginRepositoryImpl.
                            userInfo.passInfo?.logoffStatus = passLogoffStatus
                            syncPassInfo(userInfo.passInfo)
                            LoginRepositoryImpl().saveUserInfo(ToutiaoAccountManager.getInstance().toUserInfoData(userInfo))
                        }

                        iResultCallback?.onSuccess(
                            markNativeMap(hashMapOf(
                                errorGCodeKey to 0)
                            ))
                    }
                }
            }

            // Clears the current user, turns off auto-login and marks a switch logout, then closes
            // RN's panel and posts operation type 8. Unlike accountLogout, the stored account row
            // is not deleted.
            switchAccountMethod -> {
                ToutiaoAccountManager.getInstance().currentUser = null
                SpUtil.setSharedPreferences(
                    "is_auto_login", false, ModuleManager.getService(
                        IMainInternalService::class.java)!!.appContext
                )
                ModuleManager.getService(IGameSdkConfigService::class.java)!!.setIsSwitchLogout(true)
                val result = TTUserInfoResult()
                result.operationType = 8
                result.gsdkError = GSDKError(0, "success")
                iResultCallback?.onSuccess(markNativeMap(
                    hashMapOf(
                        errorGCodeKey to 0,
                        closePanelKey to true)
                ))
                val event = LoginStatusEvent(result, 5)
                EventBus.getDefault().post(event)
            }

            openAccountLogoffMethod -> {
                // Builds the cancellation URL from accountGsdkUrl. It adds the user token, app
                // name and app version code, plus flags that hide the page's title and nav bars.
                val url: Uri.Builder = Uri.parse(ModuleManager.getService(IRetrofitService::class.java)?.accountGsdkUrl).buildUpon()
                    .path(accountCancellationPath)
                    .appendQueryParameter(
                        "token",
                        ModuleManager.getService(ITTAccountService::class.java)?.userInfo?.token
                    )
                    .appendQueryParameter(
                        "app_name",
                        ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.appName
                    )
                    .appendQueryParameter(
                        "version_code",
                        AppInfoUtil.getAppVersionCode(ModuleManager.getService(IMainInternalService::class.java)?.appContext)
                            .toString()
                    )
                    .appendQueryParameter("hide_title_bar", "1")
                    .appendQueryParameter("hide_nav_bar", "1")
                    .appendQueryParameter("mobile_version", "1")
                // Orientation 0 is passed to the web view in the extras bundle.
                val bundle = Bundle()
                bundle.putInt("orientation", 0)

                // Title comes from the log-off string resource; it is null if the service or its
                // context is missing.
                val title = ModuleManager.getService(IMainInternalService::class.java)?.let {
                    it.appContext?.getString(R.string.gsdk_account_log_off)
                }
                ModuleManager.getService(IWebViewService::class.java)?.showWebViewWithCallback(
                    currentActivity, title, url.toString(),
                    bundle,
                    object : IExitWebViewCallback {
                        // Acts only if the log-off flag was set by the time the page exits. The
                        // flag is reset first so a later exit does not repeat the work; then the
                        // local account is cleared, RN's panel is closed and operation type 8 is
                        // posted. Exiting without log-off sends no callback.
                        override fun onExit() {
                            if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.isLogoff) {
                                ModuleManager.getService(IGameSdkConfigService::class.java)!!.setIsLogoff(false)
                                ModuleManager.getService(ITTAccountService::class.java)!!.clearLocalAccount()
                                val result = TTUserInfoResult()
                                result.gsdkError = GSDKError(0, "success")
                                result.operationType = 8
                                val event = LoginStatusEvent(result, 5)
                                iResultCallback?.onSuccess(
                                    markNativeMap(hashMapOf(
                                        errorGCodeKey to 0,
                                        closePanelKey to true)
                                    ))
                                EventBus.getDefault().post(event)
                            }
                        }
                    }
                )
            }

            // Opens the pass settings page with the app ID, the current user's token as
            // independence_token, and the bound connect user ID as puid.
            openPassSettingMethod -> {
                LoginLogger.d(TAG, "拉起通行证设置页面")
                val uri: Uri.Builder =
                    Uri.parse(ModuleManager.getService(IRetrofitService::class.java)?.accountGsdkUrl).buildUpon()
                        .path(passSettingsPath)
                        .appendQueryParameter("hide_title_bar", "1")
                        .appendQueryParameter("hide_nav_bar", "1")
                        .appendQueryParameter(
                            "sdk_app_id",
                            ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.appId
                        )
                        .appendQueryParameter(
                            "independence_token",
                            ToutiaoAccountManager.getInstance().getCurrentUser()?.token
                        )
                        .appendQueryParameter(
                            "puid",
                            UserCenterOpener.getBoundConnectUserId()
                        )
                val bundle = Bundle()
                bundle.putInt("orientation", 0)

                // Uses the same log-off title string as the account log-off page.
                val title = ModuleManager.getService(IMainInternalService::class.java)?.let {
                    it.appContext?.getString(R.string.gsdk_account_log_off)
                }

                ModuleManager.getService(IWebViewService::class.java)?.showWebViewWithCallback(
                    currentActivity, title, uri.toString(), bundle,
                    object : IExitWebViewCallback {
                        // Reads the pass info map left by the web view and clears it, so it is
                        // applied once. Only keys present overwrite fields. A passId that is not a
                        // string or does not parse as Long keeps the old value.
                        override fun onExit() {
                            val passInfo = ModuleManager.getService(IGameSdkConfigService::class.java)?.passInfoFromWebview
                            if (passInfo != null) {
                                ModuleManager.getService(IGameSdkConfigService::class.java)?.setPassInfoFromWebview(null)
                                var curUser = ToutiaoAccountManager.getInstance().currentUser
                                if (curUser != null && curUser.passInfo != null) {
                                    val connetInfo = curUser.passInfo!!
                                    if (passInfo.containsKey("passId")) {
                                        connetInfo.passId = (passInfo["passId"] as? String)?.toLongOrNull() ?: connetInfo.passId
                                    }
                                    if (passInfo.containsKey("nickname")) {
                                        connetInfo.nickname = passInfo["nickname"].toString()
                                    }
                                    if (passInfo.containsKey("email")) {
                                        connetInfo.email = passInfo["email"].toString()
                                    }
                                    if (passInfo.containsKey("subStatus")) {
                                        connetInfo.subStatus = passInfo["subStatus"] as Int
                                    }
                                    if (passInfo.containsKey("logoffStatus")) {
                                        connetInfo.logoffStatus = passInfo["logoffStatus"] as Int
                                    }
                                    // Persists first, then notifies RN, then copies the pass info
                                    // into IAccountService, all from the updated curUser.
                                    LoginRepositoryImpl().saveUserInfo(ToutiaoAccountManager.getInstance().toUserInfoData(curUser))
                                    sendPassInfoEvent()
                                    syncPassInfo(curUser.passInfo)
                                    // Only for user type 27 whose pass logoff status is now 2 or 3
                                    // is the local account cleared, RN's panel closed and
                                    // operation type 8 posted. Otherwise RN gets no callback.
                                    if (curUser.userType == 27) {
                                        if (curUser.passInfo!!.logoffStatus == 2 || curUser.passInfo!!.logoffStatus == 3) {
                                            ModuleManager.getService(ITTAccountService::class.java)!!.clearLocalAccount()
                                            val result = TTUserInfoResult()
                                            result.gsdkError = GSDKError(0, "success")
                                            result.operationType = 8
                                            val event = LoginStatusEvent(result, 5)
                                            iResultCallback?.onSuccess(
                                                markNativeMap(hashMapOf(
                                                    errorGCodeKey to 0,
                                                    closePanelKey to true)
                                                ))
                                            EventBus.getDefault().post(event)
                                        }
                                    }
                                }
                            }
                        }
                    }, object : IWebViewErrorCodeCallback {
                        // A load failure is only logged; RN is not called back.
                        override fun onErrorResponse(response: GSDKError) {
                            LoginLogger.d(TAG, "通行证设置页面打开失败：$response")
                        }
                    })
            }

        }
    }

    /**
     * Returns false for every request, so this bridge never claims an activity result.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        return false
    }

    /**
     * Copies the local TTPassInfo into IAccountService's latest user info by a Gson round trip. It
     * is serialized to JSON and parsed as PassInfo, so only fields whose JSON names match carry
     * over. A null argument skips everything; otherwise the fetched user info is written back with
     * updateLatestUserInfoSync.
     */
    private fun syncPassInfo(localPassInfo: TTPassInfo?) {
        localPassInfo?.let {
            val latestUserInfo = ModuleManager.getService(IAccountService::class.java)?.latestUserInfoSync
            if (latestUserInfo != null && latestUserInfo.gameUserInfo != null) {
                val gson = Gson()
                val json = gson.toJson(localPassInfo, TTPassInfo::class.java)
                val passInfo = gson.fromJson(json, PassInfo::class.java)
                latestUserInfo.gameUserInfo.passInfo = passInfo
            }

            ModuleManager.getService(IAccountService::class.java)?.updateLatestUserInfoSync(latestUserInfo)
        }
    }

    /**
     * Deletes the current user's stored row through the user info DAO and logs the DAO's result.
     * It then clears the current user, turns off auto-login and marks a switch logout. Posting the
     * event is handed to another executor.
     */
    private fun logoutAccount() {
        val userInfoData = ToutiaoAccountManager.getInstance().toUserInfoData(ToutiaoAccountManager.getInstance().currentUser)
        val result = ModuleManager.getService(IDatabaseService::class.java)?.getUserInfoDao()?.deleteAccount(userInfoData)
        LoginLogger.d(TAG, "onBridgeCalled accountLogout deleteAccount result:$result")
        ToutiaoAccountManager.getInstance().currentUser = null

        SpUtil.setSharedPreferences(
            "is_auto_login", false, ModuleManager.getService<IMainInternalService>(
                IMainInternalService::class.java)!!.appContext
        )
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.setIsSwitchLogout(true)

        // The event is posted from the executor with index 3, not inline; if that executor is
        // missing, no event is posted.
        ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(3)?.execute {
            postLogoutEvent()
        }
    }

    /**
     * Builds the same success event with operation type 8 that switchAccount posts.
     */
    private fun postLogoutEvent() {
        val result = TTUserInfoResult()
        result.operationType = 8
        result.gsdkError = GSDKError(0, "success")
        val event = LoginStatusEvent(result, 5)
        EventBus.getDefault().post(event)
    }
}
