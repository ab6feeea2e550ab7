/*
 * Sends each debug message to the log service, if one is registered, and also builds a JSON record
 * of type, tag and message for two monitor services under the event name game_debug_monitor.
 */
package com.bytedance.ttgame.module.database

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object DatabaseLogger {

    /**
     * Looked up once, when the object is first used; if no log service is registered then, d skips
     * local logging but still sends monitor records.
     */
    private val logService = ModuleManager.getService(IGLogService::class.java)

    @JvmStatic
    fun d(tag: String, msg: String) {
        logService?.d(tag, msg)
        monitorLog(tag, "DEBUG", msg)
    }

    private fun monitorLog(tag: String, logType: String, message: String) {
        val logJsonObj = JSONObject()
        logJsonObj.putOpt("logType", logType)
        logJsonObj.putOpt("tag", tag)
        logJsonObj.putOpt("message", message)
        ModuleManager.getService(IMainInternalService::class.java)?.monitorCommonLog("game_debug_monitor", logJsonObj)
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog("game_debug_monitor", logJsonObj)
    }

}
