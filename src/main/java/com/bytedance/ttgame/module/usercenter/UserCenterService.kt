/*
 * Opens the account user center through a channel account that is created by reflection, and
 * brackets the call with API monitor enter and exit events. showUserCenter returns 0 on a rapid
 * repeat click and -109800 when the account service reports the user is not logged in. Otherwise
 * it forwards to LoginDelegate and returns its result. Every return path calls onApiExit with the
 * same descriptors that were passed to onApiEnter.
 */
package com.bytedance.ttgame.module.usercenter

import android.app.Activity
import com.bytedance.ttgame.channel.LoginDelegate
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.UserInfoResult
import com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService
import com.bytedance.ttgame.sdk.module.utils.AntiShakeUtil

class UserCenterService : IUserCenterService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    companion object {
        const val TAG = "gsdk_account_user_center_service"
    }

    private var realChannelAccount: IChannelAccount? = null

    /**
     * If the class is absent or construction fails, the stack trace is printed and
     * realChannelAccount stays null, and LoginDelegate then receives null.
     */
    init {
        try {
            val clazz = Class.forName("com.bytedance.ttgame.channel.adapter.ChannelAdapterAccount")
            realChannelAccount = clazz.getConstructor().newInstance() as (IChannelAccount)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showUserCenter(activity: Activity, callback: IAccountCallback<UserInfoResult>): Int {
        val moduleName = "account:impl:DEFAULT"
        val apiName = "com.bytedance.ttgame.rocketapi.usercenter.IUserCenterService"
        val implName = "com.bytedance.ttgame.module.usercenter.UserCenterService"
        val methodName = "showUserCenter"
        val paramTypes = arrayOf("android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback")
        val returnType = "int"
        moduleApiMonitor.onApiEnter(moduleName, apiName, implName, methodName, paramTypes, returnType)
        // A second call within the anti-shake window returns 0 without opening anything.
        if (AntiShakeUtil.isFastDoubleClick()) {
            moduleApiMonitor.onApiExit(moduleName, apiName, implName, methodName, paramTypes, returnType)
            return 0
        }
        // Runs before the login check, so the UI flag is set even when the call returns -109800.
        ModuleManager.getService(IGameSdkConfigService::class.java)?.setUiFlag(0)
        val accountService = ModuleManager.getService(IAccountService::class.java)
        // 未登录
        if (accountService?.isLogin() == false) {
            moduleApiMonitor.onApiExit(moduleName, apiName, implName, methodName, paramTypes, returnType)
            return -109800
        }
        val openUserCenter = LoginDelegate(realChannelAccount).openUserCenter(activity, callback)
        moduleApiMonitor.onApiExit(moduleName, apiName, implName, methodName, paramTypes, returnType)
        return openUserCenter
    }
}
