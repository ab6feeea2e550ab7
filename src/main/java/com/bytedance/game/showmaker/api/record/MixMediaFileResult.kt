/*
 * Carries the outcome of a mixed media file request; success depends only on the embedded
 * MakerError.
 */
package com.bytedance.game.showmaker.api.record

import com.bytedance.game.showmaker.api.core.model.MakerError

data class MixMediaFileResult(
    val path: String,
    val mixType: MixMediaType,
    val hasAudio: Boolean,
    val error: MakerError
) {
    fun isSuccess(): Boolean {
        return error.isSuccess()
    }
}
