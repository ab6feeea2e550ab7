package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import org.json.JSONObject

// Start and end of the server steps of highlight processing (cut info, remote edit, remote
// status, video upload), reported as one monitor event each with the time taken.

@Volatile
private var getCutInfoStartMs = 0L

/**
 * Each step kind keeps a single start time for the whole process. Two jobs in the same step at
 * once overwrite each other's start.
 */
@Volatile
private var remoteEditStartMs = 0L

@Volatile
private var getRemoteStatusStartMs = 0L

@Volatile
private var videoUploadStartMs = 0L

/**
 * The duration is now minus the step's start. A finish without its start measures from the epoch.
 */
private fun reportStep(event: String, startMs: Long, category: JSONObject, metric: JSONObject = JSONObject()) {
    // metric is changed in place. The default builds a fresh object on each call, so calls never
    // share one.
    ReplayManager.monitorEvent(event, category, metric.put("duration", System.currentTimeMillis() - startMs), null)
}

/** Marks the request for the key moments (cut info) of a record. */
fun getCutInfoStart() {
    getCutInfoStartMs = System.currentTimeMillis()
}

fun getCutInfoFinish(code: Int, msg: String?) {
    // A null msg is sent as an empty string.
    reportStep("gsdk_replay_get_cut_info", getCutInfoStartMs, JSONObject().put("result_code", code).put("msg", msg ?: ""))
}

/** Marks the request that the server edit the uploaded clips. */
fun remoteEditStart() {
    remoteEditStartMs = System.currentTimeMillis()
}

fun remoteEditFinish(code: Int, msg: String?) {
    reportStep("gsdk_replay_remote_edit", remoteEditStartMs, JSONObject().put("result_code", code).put("msg", msg ?: ""))
}

/** Marks the polling of the server's editing status. */
fun getRemoteStatusStart() {
    getRemoteStatusStartMs = System.currentTimeMillis()
}

fun getRemoteStatusFinish(result: String, count: Int) {
    reportStep("gsdk_replay_remote_status", getRemoteStatusStartMs, JSONObject().put("result", result), JSONObject().put("count", count))
}

/** Marks the upload of clips to cloud storage. */
fun videoUploadStart() {
    videoUploadStartMs = System.currentTimeMillis()
}

fun videoUploadFinish(code: Int, count: Int) {
    reportStep("gsdk_replay_video_upload", videoUploadStartMs, JSONObject().put("result_code", code), JSONObject().put("count", count))
}
