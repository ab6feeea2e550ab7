/*
 * Pairs a MakerError with a MakerUserVideoListData value as one result.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class UserVideoListResult(
    val makerError: MakerError,
    val data: MakerUserVideoListData
)
