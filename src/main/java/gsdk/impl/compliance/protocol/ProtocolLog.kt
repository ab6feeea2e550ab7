/*
 * Routes protocol log calls to IGLogService under one fixed tag, with the caller's tag in front of
 * the message, and mirrors each call as a game_debug_monitor record. The log service is looked up
 * once when the object initialises, while the monitor service is looked up on every call.
 */
package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * 协议模块独立的 IGLogService 委托封装。
 *
 * 统一以固定 tag [TAG] 下打日志，同时上报到 game_debug_monitor；tag 参数作为消息前缀携带。
 */
object ProtocolLog {
    private const val TAG = "gsdk_protocol"
    private val logService: IGLogService? = ModuleManager.getService(IGLogService::class.java)

    @JvmStatic
    fun debug(tag: String, msg: String) {
        // Tag and message are joined with no separator, so tag "A" and msg "b" log as "Ab".
        logService?.d(TAG, "$tag$msg")
        reportMonitor("DEBUG", tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logService?.i(TAG, "$tag$msg")
        reportMonitor("INFO", tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logService?.e(TAG, "$tag$msg")
        reportMonitor("ERROR", tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String, tr: Throwable) {
        // The throwable is logged on its own first. The text then goes through the plain error
        // overload, which also sends the monitor report.
        logService?.e(TAG, tr)
        error(tag, msg)
    }

    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg args: Any) {
        error(tag, String.format(format, *args))
    }

    private fun reportMonitor(logType: String, tag: String, msg: String) {
        val json = JSONObject()
        json.putOpt("logType", logType)
        // The module field is always gsdk_permission, whatever tag is passed.
        json.putOpt("module", "gsdk_permission")
        json.putOpt("tag", tag)
        json.putOpt("message", msg)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", json)
    }
}
