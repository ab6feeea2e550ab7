package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.model.MakerError
import org.json.JSONObject

/**
 * Reports one maker API call to the injected monitor: its result code, time taken and message.
 */
object ApiMonitor {
    @JvmStatic
    fun record(api: String, costMs: Long, error: MakerError) {
        // Code and extra code go as categories, cost as the metric, message and info as extra.
        val category = JSONObject().put("code", error.code)
            .put("extra_code", error.extraErrorCode)
        val metric = JSONObject().put("cost", costMs)
        val extra = JSONObject().put("message", error.message).put("info", error.additionalInfo)
        // Nothing is reported while no monitor is injected.
        MakerInjectContainer.makerSlardar?.monitorEvent(api, metric, category, extra)
    }
}
