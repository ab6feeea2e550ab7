package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.model.BaseResponse
import com.bytedance.game.showmaker.lib.common.monitor.Monitor

/**
 * The cloud record's monitor events: the result code of each server call, with its log id, and
 * the pause, resume and pending counts.
 */
internal class CloudReporter private constructor() {

    companion object {
        @JvmStatic
        val instance = CloudReporter()
    }

    enum class Event(val key: String) {
        PAUSE("cloud_pause"),
        RESUME("cloud_resume")
    }

    fun reportEvent(event: Event) {
        Monitor.event(event.key).report()
    }

    /**
     * tasks is sent as given, as free text.
     */
    fun reportPending(count: Int, tasks: String) {
        Monitor.event("cloud_pending").metric("count", count).extra("tasks", tasks).report()
    }

    fun reportStart(response: BaseResponse<*>?, errorMapper: ErrorMapper?) {
        reportWithKey("cloud_start", response, errorMapper)
    }

    fun reportResult(response: BaseResponse<*>?, errorMapper: ErrorMapper?) {
        reportWithKey("cloud_result", response, errorMapper)
    }

    /**
     * With no mapper, the event carries code 0, extra_code 0 and an empty message, so 0 marks
     * success. With no response, log_id is empty.
     */
    fun reportWithKey(key: String, response: BaseResponse<*>?, errorMapper: ErrorMapper?) {
        val error = errorMapper?.makerError
        Monitor.event(key)
            .category("code", error?.code ?: 0)
            .category("extra_code", error?.extraErrorCode ?: 0)
            .extra("message", error?.message ?: "")
            .extra("log_id", response?.logId ?: "")
            .report()
    }
}
