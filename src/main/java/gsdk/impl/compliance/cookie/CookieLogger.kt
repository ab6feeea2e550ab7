/*
 * Sends each cookie-module message two ways: as a debug line through the log service, and as a
 * JSON record with type, module, tag and message. That record goes to the common-log monitor of
 * the main internal service and, when registered, to the SDK monitor log service.
 */
package gsdk.impl.compliance.cookie

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

import org.json.JSONObject

/**
 * Cookie开关日志工具类
 * 
 * 统一管理Cookie开关模块的日志输出
 */
internal object CookieLogger {
    
    private const val LOG_TAG = "gsdk_Cookie"
    
    /**
     * Looked up once, when the object is first used; if no log service is registered, the debug
     * line is skipped but monitoring still runs.
     */
    private val logService = (ModuleManager.getService(IGLogService::class.java))
    
    /**
     * 输出日志
     * @param tag 标签
     * @param msg 消息
     */
    @JvmStatic
    fun log(tag: String, msg: String) {
        // Tag and message are joined with no separator, so "CookieManager" and
        // "queryCookieSwitchStatus()" print as "CookieManagerqueryCookieSwitchStatus()".
        logService?.d(LOG_TAG, "$tag$msg")
        monitor("DEBUG", tag, msg)
    }
    
    /**
     * 输出监控日志
     * @param logType 日志类型
     * @param tag 标签
     * @param message 消息
     */
    private fun monitor(logType: String, tag: String, message: String) {
        val json = JSONObject()
        json.putOpt("logType", logType)
        json.putOpt("module", "gsdk_cookie")
        json.putOpt("tag", tag)
        json.putOpt("message", message)
        
        (ModuleManager.getService(IMainInternalService::class.java))!!
            .monitorCommonLog("game_debug_monitor", json)
        
        (ModuleManager.getService(ISdkMonitorLogService::class.java))
            ?.monitorCommonLog("game_debug_monitor", json)
    }
}
