/*
 * Sends one monitor event, made of a status metric and an extra object, to both the main internal
 * service and the SDK monitor log service. Either target is skipped when ModuleManager returns no
 * instance for it.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object MonitorReporter {

    fun reportMonitor(
        serviceName: String,
        status: Int,
        errorCode: Int? = null,
        errorMsg: String? = null
    ) {
        val metricJson = JSONObject()
            .put("status", status)
        val extraJson = JSONObject()
        // Only status 1 carries error details, and with org.json a null errorCode or errorMsg
        // leaves that key out.
        if (status == 1) {
            extraJson.put("error_code", errorCode)
            extraJson.put("error_msg", errorMsg)
        }

        val extraData = JSONObject().put("extra", extraJson)
        ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)
            ?.monitorEvent(serviceName, metricJson, null, extraData)
        ModuleManager.getService<ISdkMonitorLogService>(ISdkMonitorLogService::class.java)
            ?.monitorEvent(serviceName, metricJson, null, extraData)
    }
}
