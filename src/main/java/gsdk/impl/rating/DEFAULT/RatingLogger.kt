/*
 * Writes the rating module's diagnostic messages through one module logger, which is fetched from
 * the SDK monitor service on first use of the object. Each method tags its message with a fixed
 * event key. logDataPoint also reports its message as a monitor event.
 */
package gsdk.impl.rating.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

object RatingLogger {

    /**
     * Needs the monitor service to be registered before first access; otherwise the !! throws
     * while this object is being set up.
     */
    private val logger: IModuleLogger = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger("gsdk_rating_service")

    fun logOperation(customUi : Boolean, operationType: String) {
        logger.i("operation_log","是否为自定义UI = $customUi & 点击了 -> $operationType")
    }

    fun logSettingsResult(result: String?) {
        logger.i("settings_result","settings -> $result")
    }

    fun logSettingsCheck(msg:String) {
        logger.i("settings_check",msg)
    }

    @JvmStatic
    fun logJsonError(error: String) {
        logger.w("jsonFormat_error",error,null)
    }

    fun logDataPoint(msg: String) {
        logger.i("data_points",msg)
        logger.monitorEvent("data_points", msg, 0, -1L, null, null, null)
    }

}
