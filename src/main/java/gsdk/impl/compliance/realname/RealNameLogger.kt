/*
 * Wraps IGLogService for real-name code. Each level method logs under the fixed gsdk_realname tag
 * with the caller's tag in front of the message, then sends the same level, tag and message to
 * game_debug_monitor. The Format variants only run String.format and hand off to their plain
 * level. When the log service is absent, local logging is skipped but the monitor report is still
 * sent.
 */
package gsdk.impl.compliance.realname

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

/**
 * 实名认证模块独立的 IGLogService 委托封装。
 *
 * 所有日志统一以固定 tag [TAG] 下打，同时上报到 game_debug_monitor。
 */
object RealNameLogger {
    private const val TAG = "gsdk_realname"
    /**
     * Captured once at object init, so if IGLogService is registered after this object first
     * loads, this value stays null.
     */
    private val logService: IGLogService? = ModuleManager.getService(IGLogService::class.java)

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        logService?.v(TAG, "$tag$msg")
        reportMonitor("VERBOSE", tag, msg)
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg args: Any) {
        // String.format throws when the format and arguments do not match, so a bad pattern fails
        // before anything is logged or reported.
        verbose(tag, String.format(format, *args))
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        logService?.d(TAG, "$tag$msg")
        reportMonitor("DEBUG", tag, msg)
    }

    @JvmStatic
    fun debugFormat(tag: String, format: String, vararg args: Any) {
        debug(tag, String.format(format, *args))
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logService?.i(TAG, "$tag$msg")
        reportMonitor("INFO", tag, msg)
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any) {
        info(tag, String.format(format, *args))
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logService?.w(TAG, "$tag$msg")
        reportMonitor("WARN", tag, msg)
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg args: Any) {
        warn(tag, String.format(format, *args))
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logService?.e(TAG, "$tag$msg")
        reportMonitor("ERROR", tag, msg)
    }

    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg args: Any) {
        error(tag, String.format(format, *args))
    }

    private fun reportMonitor(logType: String, tag: String, msg: String) {
        val json = JSONObject()
        json.putOpt("logType", logType)
        // The module field is always the fixed TAG. The caller's tag goes in its own field.
        json.putOpt("module", TAG)
        json.putOpt("tag", tag)
        json.putOpt("message", msg)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorCommonLog("game_debug_monitor", json)
    }
}
