package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.utils.PassInfoUtils
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.module.account.api.IInitDeviceIdCallbackWithoutUI
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.database.api.ConnectInfoDataNew
import com.bytedance.ttgame.module.database.api.UserInfoData
import com.bytedance.ttgame.rocketapi.account.ExtraBindData
import com.bytedance.ttgame.rocketapi.account.ExtraData
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

import java.util.ArrayList

// This file is one part of a larger class that implements the account service API.
// This part covers the account operations: history deletion, account switching,
// automatic and poor-network login, last-account login and account connection,
// plus the helpers that convert stored account data for the API.
//
// Members used here but declared in other parts:
//   fun isBsdkChannel(): Boolean
//   fun isLogin(): Boolean
//   private fun getDeviceIdWithoutUI(callback: IInitDeviceIdCallbackWithoutUI)
class AccountService : IAccountService {
    var loginDelegate: LoginDelegate? = null
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Copies each stored UserInfoData into an ExtraData in the same order. A null list gives an
     * empty list, never null; an empty list gives an empty result too.
     */
    private fun dataAdapter(datas: List<UserInfoData>?): List<ExtraData> {
        val extraDataList = ArrayList<ExtraData>()
        if (datas == null) {
            return emptyList()
        }
        for (i in datas.indices) {
            val data1 = ExtraData()
            data1.avatarUrl = datas[i].avatarUrl
            data1.eternalAvatar = datas[i].eternalAvatar
            data1.userId = datas[i].userId
            data1.isBound = datas[i].isBound
            data1.loginTime = datas[i].loginTime
            data1.ttUserId = datas[i].ttUserId
            data1.nickname = datas[i].nickname
            data1.encryptedNickname = datas[i].encryptedNickname
            data1.hasPwd = datas[i].hasPwd
            data1.token = datas[i].token
            data1.isVerified = datas[i].isVerified
            data1.userType = datas[i].userType
            // i18nBindData is left unset when there are no connect infos, so callers see its
            // default rather than an empty list.
            if (datas[i].connect_infos_new != null && datas[i].connect_infos_new.isNotEmpty()) {
                data1.i18nBindData = getI18nBindInfos(datas[i].connect_infos_new)
            }
            // passInfo stays unset when no pass info is stored.
            if (datas[i].passInfoData != null) {
                data1.passInfo = PassInfoUtils.PassInfoDataToPassInfo(datas[i].passInfoData)
            }
            extraDataList.add(data1)
        }
        return extraDataList
    }

    /**
     * Returns null for a null or empty list, never an empty list. Each connect entry's puid
     * becomes the bind data's userId; the other fields copy across by name. Example: two entries
     * give a two-item list in the same order.
     */
    private fun getI18nBindInfos(connect_infos: List<ConnectInfoDataNew>?): List<ExtraBindData>? {
        if (connect_infos == null || connect_infos.isEmpty()) {
            return null
        } else {
            val extraDataList = ArrayList<ExtraBindData>()
            for (i in connect_infos.indices) {
                val data1 = ExtraBindData()
                data1.user_type = connect_infos[i].user_type
                data1.userId = connect_infos[i].puid
                data1.nickname = connect_infos[i].nickname
                data1.avatar_url = connect_infos[i].avatar_url
                data1.eternalAvatar = connect_infos[i].eternalAvatar
                data1.encryptedNickname = connect_infos[i].encryptedNickname
                extraDataList.add(data1)
            }
            return extraDataList
        }
    }

    override fun deleteHistoryAccount(userId: Long, callback: IAccountCallback<Boolean>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name, "deleteHistoryAccount",
                arrayOf(Long::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        // The work runs on executor 3, so this method returns before the delete finishes and
        // onApiExit marks only the hand-off, not completion. If loginDelegate is null at run time,
        // the callback is never called.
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

    override fun switchAccountNoUI(userId: Long, iSwitchCallback: ISwitchCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "switchAccountNoUI", arrayOf(Long::class.javaPrimitiveType.toString(), ISwitchCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        // uiFlag and the login type are set inside the task, not before submit, so they change
        // only when the task runs on executor 3, just before switchAccount; the caller gets
        // control back first.
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("history")
            loginDelegate?.switchAccount(userId, object : IAccountCallback<UserInfoResult> {
                override fun onSuccess(data: UserInfoResult?) {
                    // iSwitchCallback is asserted non-null here, on the executor thread, so a null
                    // callback throws there and not in the caller; a null loginDelegate leaves the
                    // callback uncalled.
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

    override fun isCanAutoLoginNoUI(): Boolean {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "isCanAutoLoginNoUI", emptyArray(), Boolean::class.java.toString())
        // A null loginDelegate reports false, so auto login is never offered before a delegate is
        // set.
        val canAutoLogin = loginDelegate?.isAutoLogin ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "isCanAutoLoginNoUI", emptyArray(), Boolean::class.java.toString())
        return canAutoLogin
    }

    override fun autoLoginNoUI(accountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "autoLoginNoUI", arrayOf(IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("auto")
            // The device id must be ready before any login attempt, so the login call sits in
            // onSuccess. On failure the GSDKError is wrapped in an empty UserInfoResult and passed
            // to onFailed, so the caller always gets a result object, never a null.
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

    override fun autoLoginWithPoorNetwork(activity: Activity?, betterNetworkCallback: IAccountCallback<PeerNetworkUserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "autoLoginWithPoorNetwork", arrayOf(Activity::class.java.name, IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        ModuleManager.getService(IMainInternalService::class.java)!!.getExecutor(3).submit {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.setLoginType("auto")
            // sendLoginCall is sent before the device id lookup, so it is logged even when the
            // lookup fails; the channel-specific call is sent only after the lookup succeeds.
            AppLogEventUtils.sendLoginCall()
            getDeviceIdWithoutUI(object : IInitDeviceIdCallbackWithoutUI {
                override fun onSuccess() {
                    // Exactly one of the two channel events is sent per successful lookup, chosen
                    // by isBsdkChannel at that moment.
                    if (isBsdkChannel()) {
                        AppLogEventUtils.sendBsdkLoginCall()
                    } else {
                        AppLogEventUtils.sendChannelLoginCall()
                    }
                    loginDelegate?.autoLoginWithPoorNetwork(activity, betterNetworkCallback)
                }

                // With a null betterNetworkCallback the failure is dropped silently.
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

    override fun authBindNoUI(context: Activity?, connectType: Int, accountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "authBindNoUI", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
        // uiFlag is reset at once on the calling thread, since this method does not use the
        // executor; authBind is called synchronously.
        ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag = 0
        // The "please login" error (-109800) is returned only when not logged in and an Activity
        // is given. With a null context the call passes through to authBind even when not logged
        // in. The early return repeats onApiExit so enter and exit stay paired.
        if (!isLogin() && context != null) {
            val userInfoResult = UserInfoResult()
            userInfoResult.gsdkError = GSDKError(-109800, "please login")
            accountCallback?.onFailed(userInfoResult)
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                    "authBindNoUI", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                    Void::class.javaPrimitiveType.toString())
            return
        }
        // The third argument to authBind is passed as null on this path.
        loginDelegate?.authBind(context, connectType, null, accountCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "authBindNoUI", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
    }

    override fun lastAccountLogin(iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "lastAccountLogin", arrayOf(IAccountCallback::class.java.name), Void::class.javaPrimitiveType.toString())
        // Unlike the auto-login paths, no login type is set here; only uiFlag is reset.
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

    override fun connectAccount(activity: Activity?, authType: Int, iAccountCallback: IAccountCallback<UserInfoResult>?) {
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "connectAccount", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
        // Called directly on the caller's thread; a null loginDelegate makes this a no-op with no
        // callback.
        loginDelegate?.connectAccount(activity, authType, iAccountCallback)
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", IAccountService::class.java.name, AccountService::class.java.name,
                "connectAccount", arrayOf(Activity::class.java.name, Int::class.javaPrimitiveType.toString(), IAccountCallback::class.java.name),
                Void::class.javaPrimitiveType.toString())
    }

}
