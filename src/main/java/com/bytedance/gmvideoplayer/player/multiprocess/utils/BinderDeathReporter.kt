/*
 * Packs a throwable's message and stack trace text into a JSON object and sends it as a
 * "binder_dead" monitor event. callOrDefault calls it whenever a binder action throws.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.utils

import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.core.common.monitor.SdkMonitorReporter
import org.json.JSONObject

object BinderDeathReporter {
    private const val BINDER_DEAD_EVENT = "binder_dead"
    private const val ERROR_MSG_KEY = "error_msg"
    private const val ERROR_STACK_KEY = "error_stack"

    fun reportBinderDeath(e: Throwable) {
        JSONObject().apply {
            // When e.message is null, org.json's put removes the key, so the event then has no
            // error_msg.
            put(ERROR_MSG_KEY, e.message)
            put(ERROR_STACK_KEY, VideoLog.getStackTraceText(e))
        }.let {
            SdkMonitorReporter.monitorEvent(BINDER_DEAD_EVENT, null, null, it)
        }
    }
}
