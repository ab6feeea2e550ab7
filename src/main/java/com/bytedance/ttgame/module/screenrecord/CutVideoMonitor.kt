package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import org.json.JSONObject

/**
 * Volatile so a finish on another thread sees the latest start. One start time is shared by all
 * cuts.
 */
@Volatile
private var cutVideoStartMs = 0L

/** Marks the start of cutting clips. */
fun cutVideoStart() {
    cutVideoStartMs = System.currentTimeMillis()
}

/** Reports the end of cutting: its code (0 for success), clip count and time taken. */
fun cutVideoFinish(code: Int, count: Int) {
    // Without an earlier cutVideoStart, the duration is measured from the epoch.
    ReplayManager.monitorEvent(
        "gsdk_replay_cut_video",
        JSONObject().put("result_code", code),
        JSONObject().put("count", count).put("duration", System.currentTimeMillis() - cutVideoStartMs),
        null
    )
}
