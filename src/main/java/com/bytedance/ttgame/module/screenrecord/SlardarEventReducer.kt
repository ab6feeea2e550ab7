package com.bytedance.ttgame.module.screenrecord

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the replay monitor from flooding: per service and event, a failure (a code other than 0)
 * is always reported, the same successful status and type at most MAX_SAME_REPORTS times a run.
 */
object SlardarEventReducer {
    private const val MAX_SAME_REPORTS = 20

    private val filters = ConcurrentHashMap<String, EventFilter>()

    fun getEventFilter(service: String, event: String): EventFilter =
        filters.getOrPut("$service/$event") { EventFilter() }

    class EventFilter {
        private val counts = ConcurrentHashMap<String, Int>()

        fun shouldReport(status: Any, resultCode: Int, type: Int): Boolean {
            // Failures skip the counter, so they never use up the allowance.
            if (resultCode != 0) {
                return true
            }
            // merge adds atomically. With a limit of 20, the 21st identical success and every
            // later one are dropped.
            val count = counts.merge("$status/$type", 1, Int::plus) ?: 1
            return count <= MAX_SAME_REPORTS
        }
    }
}
