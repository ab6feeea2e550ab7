/*
 * Pairs a recording round's ID with its MakerError outcome, and reads success from that error.
 */
package com.bytedance.game.showmaker.api.record

import com.bytedance.game.showmaker.api.core.model.MakerError

data class RecordResult(
    // 每一轮录制的轮次 ID
    val roundId: String,

    // 录制结果
    val error: MakerError
) {
    fun isSuccess() = error.isSuccess()
}
