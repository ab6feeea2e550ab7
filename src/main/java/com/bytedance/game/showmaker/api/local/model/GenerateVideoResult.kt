/*
 * Returned directly by the blocking syncGenerateTemplateVideo. It carries the error along with the
 * video path, thumbnail path and aliasId.
 */
package com.bytedance.game.showmaker.api.local.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class GenerateVideoResult(
    val makerError: MakerError,
    val videoPath: String,
    val thumbPath: String,
    val aliasId: String,
)
