/*
 * Pairs a nullable JSON array of events with the LogType they are tagged with.
 */
package com.bytedance.ttgame.module.screenrecord.uploader

import org.json.JSONArray

data class LogEvent(
    val events: JSONArray?,
    val logType: LogType
)
