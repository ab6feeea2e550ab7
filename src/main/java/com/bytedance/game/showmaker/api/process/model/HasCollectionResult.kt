/*
 * Result type for the hasCollection callback; apart from the required makerError, every field
 * defaults to false or empty when not set.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerRangeInfo

data class HasCollectionResult(
    var makerError: MakerError,
    var result: Boolean = false,
    var aliasId: String = "",
    var coverInfo: String = "",
    var rangeList: List<MakerRangeInfo> = arrayListOf(),
)
