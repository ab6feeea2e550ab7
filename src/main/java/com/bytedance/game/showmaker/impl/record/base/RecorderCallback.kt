package com.bytedance.game.showmaker.impl.record.base

import com.bytedance.game.showmaker.api.record.RecorderEvent

/** What a RecorderImpl reports: the prepare code, the end of a round, and recording events. */
interface RecorderCallback {
    fun onCode(code: Int)

    fun onResult(roundId: String, code: Int, subCode: Int, msg: String?)

    fun onEvent(roundId: String, event: RecorderEvent)

    /**
     * These forward to the three core methods, so an implementer overrides only onCode, onResult
     * and onEvent.
     */
    fun onPrepareResult(code: Int) = onCode(code)

    fun onRecordResult(roundId: String, code: Int, subCode: Int, msg: String?) =
        onResult(roundId, code, subCode, msg)

    fun onRecordEvent(roundId: String, event: RecorderEvent) = onEvent(roundId, event)
}
