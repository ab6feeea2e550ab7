/*
 * Passed to requestNeedUpdate's callback. Its mutable fields default to no update and a size of 0.
 */
package com.bytedance.game.showmaker.api.local.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class NeedUpdateResult(
    var makerError: MakerError,
    var needUpdate: Boolean = false,
    var size: Long = 0,
)
