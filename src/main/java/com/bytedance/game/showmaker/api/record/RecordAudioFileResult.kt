/*
 * Holds audio file paths with a list of millisecond offsets; success is taken from the MakerError.
 */
package com.bytedance.game.showmaker.api.record

import com.bytedance.game.showmaker.api.core.model.MakerError

data class RecordAudioFileResult(
    var path: List<String>,
    var offsetMs: List<Long>,
    val error: MakerError
) {
    fun isSuccess(): Boolean {
        return error.isSuccess()
    }
}
