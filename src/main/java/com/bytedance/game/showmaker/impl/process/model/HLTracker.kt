/*
 * Sends highlight analytics events through Monitor.tracker, each built as an event name plus
 * parameters and finished with send(). TRACK_HL_SUCCESS and TRACK_HL_FAIL are the "1" and "0"
 * values passed as result. MakerDownloadHandler chooses between them from makerError.isSuccess and
 * pairs the download start event with a result event. The two type constants are string values
 * meant for the type parameter of the template and collection events.
 */
package com.bytedance.game.showmaker.impl.process.model

import com.bytedance.game.showmaker.lib.common.monitor.Monitor

object HLTracker {

    const val TRACK_HL_TYPE_VIDEO = "video"
    const val TRACK_HL_TYPE_PICTURE = "picture"
    const val TRACK_HL_SUCCESS = "1"
    const val TRACK_HL_FAIL = "0"


    fun teaHLVideoDownloadStart(aliasId: String) {
        Monitor.tracker.event("mgame_hl_video_download_start")
            .param("alias_id", aliasId)
            .send()
    }


    /**
     * duration is sent as a number; MakerDownloadHandler passes the milliseconds since start(),
     * and errorCode is the MakerError code as text.
     */
    fun teaHLVideoDownloadResult(
        aliasId: String,
        result: String,
        duration: Long,
        errorCode: String
    ) {
        Monitor.tracker.event("mgame_hl_video_download_result")
            .param("alias_id", aliasId)
            .param("result", result)
            .param("duration", duration)
            .param("error_code", errorCode)
            .send()
    }


    fun teaHLTemplateResult(result: String, type: String, traceId: String) {
        Monitor.tracker.event("mgame_hl_template_result")
            .param("trace_id", traceId)
            .param("result", result)
            .param("type", type)
            .send()
    }

    fun teaHLCollectionResult(result: String, type: String, traceId: String) {
        Monitor.tracker.event("mgame_hl_collection_result")
            .param("trace_id", traceId)
            .param("result", result)
            .param("type", type)
            .send()
    }

}
