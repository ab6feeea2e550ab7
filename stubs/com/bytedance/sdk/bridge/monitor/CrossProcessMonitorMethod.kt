/*
 * Stand-in for the JS bridge library's monitor (com.bytedance.sdk.bridge.monitor), outside code:
 * hands the bridge's monitor events to the SDK's monitor service when there is one.
 */
package com.bytedance.sdk.bridge.monitor

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object CrossProcessMonitorMethod {
    /**
     * status 0 is success; the event is named "bridge_<name>", status in its category.
     */
    fun monitorEvent(status: Int, name: String, metric: JSONObject, category: JSONObject) {
        category.put("status", status)
        ModuleManager.getService(ISdkMonitorLogService::class.java)
            ?.monitorEvent("bridge_$name", category, metric, JSONObject())
    }
}
