/*
 * Reports the outcome of a cloud record deletion as a single MakerError.
 */
package com.bytedance.game.showmaker.api.cloud.model

import com.bytedance.game.showmaker.api.core.model.MakerError

interface CloudVideoDeleteCallback {
    fun onResult(makerError: MakerError)
}
