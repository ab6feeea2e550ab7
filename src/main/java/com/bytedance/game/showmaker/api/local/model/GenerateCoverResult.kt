/*
 * Output of generateHighLightCover: the error plus coverPath, which defaults to empty.
 */
package com.bytedance.game.showmaker.api.local.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class GenerateCoverResult(
        val makerError: MakerError,
        val coverPath: String = ""
)
