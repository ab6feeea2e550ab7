package com.bytedance.game.showmaker.lib.common.helper

import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import org.json.JSONObject

/**
 * Forwards the upload SDKs' own log events to the injected app log: reportEvent as a V3 event,
 * report as a V1 event.
 */
object EventReporter {
    /**
     * Without an injected app log, both methods drop the event.
     */
    @JvmStatic
    fun reportEvent(event: String, params: JSONObject) {
        MakerInjectContainer.makerAppLog?.sendLogV3(event, params)
    }

    @JvmStatic
    fun report(event: String, params: JSONObject) {
        MakerInjectContainer.makerAppLog?.sendLogV1(event, params)
    }
}
