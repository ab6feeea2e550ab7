/*
 * Batches debug events as JSON objects in a shared array and reports them as one monitor event.
 * add appends an entry and calls flush once the array outgrows the limit. flush sends the array
 * under "event_collection" through ReplayManager and then starts a new array. All state lives in
 * this singleton, with no locking.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.lib.common.settings.ScreenRecordSettings
import org.json.JSONArray
import org.json.JSONObject

object DebugLogSummary {

    var hasParseSettings = false

    var eventCollections = JSONArray()

    var debugEventSummaryCount = 10

    const val MONITOR_DEBUG_SUMMARY_SERVICE_NAME = "screenrecord-debug-summary"

    fun flush() {
        val log = JSONObject()
        try {
            log.put("event_collection", eventCollections)
        } catch (throwable: Throwable) {
        }
        ReplayManager
            .monitorEvent(MONITOR_DEBUG_SUMMARY_SERVICE_NAME, null, null, log)
        eventCollections = JSONArray()
    }

    fun add(event: String, status: Any, reason: String? = null, extra: String? = null,
            reasonCode: Int = 0, typeCode: Int? = null) {
        val eventJObj = JSONObject()
        try {
            eventJObj.put("name", event)
            eventJObj.put("status", status)
            if (reason.isNullOrEmpty().not()) {
                eventJObj.put("reason", reason)
            }
            if (extra.isNullOrEmpty().not()) {
                eventJObj.put("extra", extra)
            }
            // A code of 0 means "no code" and is left out. None of the reason codes in Data is 0.
            if (reasonCode != 0) {
                eventJObj.put("reasonCode", reasonCode)
            }
            if (typeCode != null) {
                eventJObj.put("typeCode", typeCode)
            }
        } catch (throwable: Throwable) {
        }
        eventCollections.put(eventJObj)
        // The limit is read once, at the first add after the settings load, and stays 10 until
        // then. With a limit of 10, the 11th entry makes the length 11, which is more than 10, so
        // the array is flushed; each batch therefore holds limit + 1 events.
        if (hasParseSettings.not() && ScreenRecordSettings.mSettings != null) {
            debugEventSummaryCount =
                ScreenRecordSettings.mSettings?.optInt("debug_event_summary_count",
                    10)
                    ?: 10
            hasParseSettings = true
        }
        if (eventCollections.length() > debugEventSummaryCount) {
            flush()
        }
    }

}
