/*
 * Serializable clip range in seconds, with an output path and an optional unique name.
 */
package com.bytedance.game.showmaker.api.core.model

import java.io.Serializable

data class MakerCutInfo(
    var startTimeS: Float,
    var endTimeS: Float,
    var outPath: String,
    var uniqueName: String = ""
) : Serializable
