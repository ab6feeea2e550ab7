package com.bytedance.ttgame.module.screenrecord

/**
 * Reports the steps of a processing job: status 0 at a step's start, 2 at its end with its result
 * code (0 for success), duration and detail.
 */
interface IProcessMonitor {
    /**
     * The defaults fit a start report: status 0 needs no code, duration or detail.
     */
    fun debugProcessMonitor(event: String, status: Int, resultCode: Int = 0, duration: Long = 0L, detail: String = "")
}
