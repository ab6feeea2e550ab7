/*
 * Records an announcement request as a debug monitor event. requestAnnouncement builds a JSON
 * payload with the region, the language and a fixed module tag, and reportDebugMonitor sends it to
 * two monitor services under one event name. It then writes an error-level log line.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object AnnouncementRequester {
    private val log =
        ModuleManager.getService(IGLogService::class.java)

    private fun reportDebugMonitor(data: JSONObject) {
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).monitorCommonLog(
                "game_debug_monitor",
                data
        )
        // The second sink is skipped when its service is not registered, while the first is cast
        // and called directly.
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog(
                "game_debug_monitor",
                data
        )
    }

    fun requestAnnouncement(region: String?, language: String?) {
        val jsonObject = JSONObject()
        // A null region or language leaves its key out of the payload, because JSONObject.put
        // removes the mapping for a null value.
        jsonObject.put("game_region", region)
        jsonObject.put("game_language", language)
        jsonObject.put("module", "gsdk_notice")
        reportDebugMonitor(jsonObject)
        log?.e("gsdk_notice_service", "request announcement with $region, $language")
    }
}
