/*
 * Pairs a MakerError with the task id of a save to the server.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class SaveToServerResult(
        val makerError: MakerError,
        val taskId: String
)
