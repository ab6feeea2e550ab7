/*
 * Sends one monitor event carrying a status value to both monitor services. Only status 1 fills
 * the extra category with the device id, error code and message; any other status sends an empty
 * extra.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

internal object ServiceStatusReporter {

    fun reportServiceStatus(eventName: String, status: Int, errorCode: Int?, errorMsg: String?) {
        val service = JSONObject().put("status", status)
        val deviceId = ModuleManager.getService(IMainInternalService::class.java)?.deviceId
        val extra = JSONObject()
        // 上报失败状态，增加状态码和错误信息
        if (status == 1) {
            // A null device id, code or message drops its key, because JSONObject.put removes a
            // mapping for a null value.
            extra.put("device_id", deviceId)
            extra.put("error_code", errorCode)
            extra.put("error_msg", errorMsg)
        }
        val category = JSONObject().put("extra", extra)
        // Each service is skipped independently if it is not registered.
        ModuleManager.getService(IMainInternalService::class.java)?.monitorEvent(eventName, service, null, category)
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorEvent(eventName, service, null, category)
    }
}
