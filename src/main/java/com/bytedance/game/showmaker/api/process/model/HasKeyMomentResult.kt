/*
 * Result type for the hasKeyMoment callback; only makerError is required, and the flag, template
 * extras, cover list and ranges default to false or empty lists.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerRangeInfo

data class HasKeyMomentResult(
    var makerError: MakerError,
    var result: Boolean = false,
    var templateExtras: List<String> = arrayListOf(),
    var coverInfoList: List<String> = arrayListOf(),
    var rangeList: List<MakerRangeInfo> = arrayListOf(),
)
