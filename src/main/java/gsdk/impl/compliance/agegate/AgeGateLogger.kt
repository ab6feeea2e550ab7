/*
 * Sends age-gate log messages to two places: the local log service under one fixed module tag, and
 * monitor reporting, where each call builds one JSON payload and sends it under the same event
 * name through both the main internal service and the SDK monitor service. Formatted messages
 * always go out at warning level.
 */
package gsdk.impl.compliance.agegate

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object AgeGateLogger {

    /**
     * Looked up once when the object first initialises; if it is absent, local logging is skipped
     * but monitor reporting still runs.
     */
    private val logService: IGLogService? = ModuleManager.getService(IGLogService::class.java)

    private const val logTag = "gsdk_agegate"


    @JvmStatic
    public fun logDebug(tag: String, msg: String) {
        // Tag and message are joined with no separator, so tag "Gate:" and msg "shown" log as
        // "Gate:shown"; the monitor payload keeps them in separate fields.
        logService?.d(logTag, "${tag}${msg}")
        reportMonitorLog("DEBUG",tag, msg)
    }

    @JvmStatic
    public fun logWarn(tag: String, msg: String) {
        logService?.w(logTag, "${tag}${msg}")
        reportMonitorLog("WARN", tag, msg)
    }


    @JvmStatic
    fun logException(tag: String, msg: String, e: Exception) {
        logService?.e(logTag, "${tag}${msg}$e")
        reportMonitorLog("ERROR", tag, "$msg$e")
    }

    @JvmStatic
    fun logFormatted(tag: String, format: String, vararg args: Any) {
        logWarn(tag , String.format(format, *args))
    }

    private fun reportMonitorLog(logType: String, tag: String, message: String) {
        val params = JSONObject()
        params.putOpt("logType", logType)
        params.putOpt("module", logTag)
        params.putOpt("tag", tag)
        params.putOpt("message", message)
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).monitorCommonLog(
            "game_debug_monitor",
            params
        )
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog(
            "game_debug_monitor",
            params
        )
    }
}
