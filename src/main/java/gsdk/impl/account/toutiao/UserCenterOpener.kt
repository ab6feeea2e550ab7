/*
 * Builds a parameter map from the caller's data and the current user's account details, then opens
 * a dynamically loaded user-center module with it. Each event from the module is logged and then
 * forwarded to the caller's listener. With no current user, it fails at once with an empty reason.
 * With no dynamic service or no activity, it reports onDegrade(null) instead. The RN API is
 * registered before those two checks, so registration still happens when opening falls back to
 * onDegrade.
 */
package gsdk.impl.account.toutiao

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener
import com.bytedance.ttgame.module.dynamic.api.IDynamicService
import com.bytedance.ttgame.module.rn.api.IRNEngineService
import com.bytedance.ttgame.module.rn.api.model.UnityMessage
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

/**
 * 通行证用户中心打开器
 */
object UserCenterOpener {

    private const val USER_CENTER_MODULE = "dynamic_gsdk_account_usercenter"

    /**
     * 打开通行证用户中心
     * @param activity 上下文
     * @param dataMap 弹窗数据
     * @param listener 弹窗监听
     */
    @JvmStatic
    fun openUserCenter(activity: Activity?, dataMap: Map<String, *>?, listener: IDynamicListener?) {
        val userList = ToutiaoAccountManager.getInstance().currentUser
        if (userList == null) {
            listener?.onFailed("")
            return
        }
        
        // The caller's entries are copied first, so the keys set below override caller keys of the
        // same name. LinkedHashMap keeps the order in which keys were inserted.
        val resultMap = LinkedHashMap<String, Any?>()
        dataMap?.let {
            resultMap.putAll(dataMap)
        }
        val currentUserData = ToutiaoAccountManager.getInstance().currentUser
        currentUserData?.let {
            // 封装参数
            resultMap["encryptedNickname"] = currentUserData.encryptedNickname
            resultMap["loginTime"] = currentUserData.loginTime
            resultMap["userType"] = currentUserData.userType
            resultMap["token"] = currentUserData.token
            resultMap["loginWay"] = LoginPlatformUtil.getPlatformNameByUserType(currentUserData.userType)
            // When passInfo is null the defaults are an empty nickname, a logoff status of 0 and a
            // passID of "0". Both ids are sent as strings.
            resultMap["passNickname"] = currentUserData.passInfo?.nickname ?: ""
            resultMap["passLogoffStatus"] = currentUserData.passInfo?.logoffStatus ?: 0
            resultMap["passID"] = (currentUserData.passInfo?.passId ?: 0L).toString()
            resultMap["userId"] = currentUserData.userId.toString()
        }
        // The host URL falls back to an empty string when the retrofit service is unavailable.
        val accountGsdkUrl = ModuleManager.getService(IRetrofitService::class.java)?.accountGsdkUrl ?: ""
        resultMap["gsdkHostUrl"] = accountGsdkUrl
        resultMap["isPassLoginEnable"] = LoginMethod.getConfiguredTypes().contains(LoginMethod.Pass)
        resultMap["isBindPass"] = hasBoundConnectInfo()



        // 注册 BSDK RN 给 RN 使用
        ModuleManager.getService(IRNEngineService::class.java)?.registerRNAPI {
            // The bridge receives the caller's original dataMap, not the enriched resultMap.
            UserCenterBridge(dataMap)
        }
        
        val service = ModuleManager.getService(IDynamicService::class.java)
        if (service == null) {
            LoginLogger.d(USER_CENTER_MODULE, "dynamic service is null")
            listener?.onDegrade(null)
            return
        }
        
        if (activity == null) {
            LoginLogger.d(USER_CENTER_MODULE, "activity is null")
            listener?.onDegrade(null)
            return
        }
        
        // Each relay logs the event under the module name before forwarding it. A null listener
        // turns every event into logging only.
        service.openModuleByName(activity, USER_CENTER_MODULE, resultMap, object : IDynamicListener {
            override fun onWindowCreated(moduleName: String) {
                LoginLogger.d(USER_CENTER_MODULE, "onWindowCreated:$moduleName")
                listener?.onWindowCreated(moduleName)
            }

            override fun onPageCreated() {
                LoginLogger.d(USER_CENTER_MODULE, "onPageCreated")
                listener?.onPageCreated()
            }

            override fun onFailed(reason: String) {
                LoginLogger.d(USER_CENTER_MODULE, "onFailed:$reason")
                listener?.onFailed(reason)
            }

            override fun onDegrade(dataMap: HashMap<String, Any>?) {
                LoginLogger.d(USER_CENTER_MODULE, "onFailed:${dataMap?.entries}")
                listener?.onDegrade(dataMap)
            }

            override fun onError(error: GSDKError) {
                LoginLogger.d(USER_CENTER_MODULE, "onError:$error")
                listener?.onError(error)
            }

            override fun onMessage(message: UnityMessage) {
                LoginLogger.d(USER_CENTER_MODULE, "onMessage:${message.message}")
                listener?.onMessage(message)
            }
        })
        return
    }

    /**
     * Returns true when any connect_infos entry has user_type 27. A null connect_infos list gives
     * false.
     */
    fun hasBoundConnectInfo(): Boolean {
        return ToutiaoAccountManager.getInstance().currentUser.connect_infos?. any { it.user_type == 27 }?: false
    }

    /**
     * Takes the first entry with user_type 27 and converts its userId to a string. If no entry
     * matches or the list is null, Kotlin's toString on null yields the string "null".
     */
    fun getBoundConnectUserId():String? {
        return ToutiaoAccountManager.getInstance().currentUser.connect_infos?. find { it.user_type == 27 }?.userId.toString()
    }
}
