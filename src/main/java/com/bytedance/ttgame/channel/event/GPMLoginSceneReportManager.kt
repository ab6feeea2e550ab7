/*
 * Reports login outcomes and login duration to the GPM monitoring service under the m_login
 * module. Each public entry builds a parameter map holding the login way, has addCommonExtraData
 * append the UI flag and region, then fetches IGPMService from ModuleManager and records either a
 * success or failure rate sample in the statistics scene or a start or end cost mark in the cost
 * scene. loginCostStart runs before loginCostEnd for the same login. Every entry catches
 * exceptions and only logs a warning, so reporting never interrupts the login flow.
 */
package com.bytedance.ttgame.channel.event

import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.gpm.api.IGPMService

/**
 * 登陆场景的埋点，放到这里
 */
object GPMLoginSceneReportManager {

    private const val TAG = "GPMLoginSceneReportManager"
    private const val LoginModuleName = "m_login"

    /**
     * 上报登录成功事件
     */
    @JvmStatic
    fun reportLoginSuccess(loginWay: String?) {
        try {
            // A null login way is stored as an empty string because the map only accepts non-null
            // values.
            val params = mutableMapOf<String, Any>(ParamsName.PARAM_LOGIN_WAY to (loginWay ?: ""))
            addCommonExtraData(params)
            // If IGPMService is not registered, the ?. call skips the report without any error or
            // log.
            ModuleManager.getService(IGPMService::class.java)?.monitorRateSuccess(LoginSceneName.SCENE_LOGIN_STATISTICS, LoginModuleName, params)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginSuccess -> error info: $e")
        }
    }

    /**
     * 上报登录失败事件
     */
    @JvmStatic
    fun reportLoginFail(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any>(ParamsName.PARAM_LOGIN_WAY to (loginWay ?: ""))
            addCommonExtraData(params)
            ModuleManager.getService(IGPMService::class.java)?.monitorRateFailed(LoginSceneName.SCENE_LOGIN_STATISTICS, LoginModuleName, params)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "reportLoginFail -> error info: $e")
        }
    }

    /**
     * 登陆开始，进行计时
     */
    @JvmStatic
    fun loginCostStart(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any>(ParamsName.PARAM_LOGIN_WAY to (loginWay ?: ""))
            addCommonExtraData(params)
            // Opens the timer in the cost scene; the empty string is passed as the third argument
            // here and in loginCostEnd alike.
            ModuleManager.getService(IGPMService::class.java)?.monitorCostStart(LoginSceneName.SCENE_LOGIN_COST, LoginModuleName, "", params)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostStart -> error info: $e")
        }
    }

    /**
     * 登陆结束，讲计时结束，上报埋点
     */
    @JvmStatic
    fun loginCostEnd(loginWay: String?) {
        try {
            val params = mutableMapOf<String, Any>(ParamsName.PARAM_LOGIN_WAY to (loginWay ?: ""))
            addCommonExtraData(params)
            ModuleManager.getService(IGPMService::class.java)?.monitorCostEnd(LoginSceneName.SCENE_LOGIN_COST, LoginModuleName, "", params)
        } catch (e: Exception) {
            LoginLogger.w(TAG, "loginCostEnd -> error info: $e")
        }
    }

    private fun addCommonExtraData(map: MutableMap<String, Any>?) {
        map ?: return
        // The !! throws when IGameSdkConfigService is missing; each public caller catches that, so
        // the event is dropped and only a warning is logged.
        map[ParamsName.PARAM_UI_FLAG] = ModuleManager.getService(IGameSdkConfigService::class.java)!!.uiFlag
        // Region is 1 in the CN flavor and 0 otherwise.
        map[ParamsName.PARAM_REGION] = if (isCnFlavor()) 1 else 0
    }

    interface LoginSceneName {
        companion object {
            const val SCENE_LOGIN_STATISTICS = "sn_login_statistics"
            const val SCENE_LOGIN_COST = "sn_login_cost"
        }
    }

    interface ParamsName {
        companion object {
            const val PARAM_LOGIN_WAY = "login_way"
            const val PARAM_UI_FLAG = "ui_flag"
            const val PARAM_REGION = "region"
        }
    }

}
