/*
 * Carries a MakerError with share text and a share id, both empty strings by default.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class ShareInfoResult(
        val makerError: MakerError,
        val info: String = "",
        val shareId: String = ""
)
