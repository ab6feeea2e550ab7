/*
 * Pairs a task id with its MakerError and any template videos, which default to an empty list.
 */
package com.bytedance.game.showmaker.api.process.model

import com.bytedance.game.showmaker.api.core.model.MakerError

data class ProcessResult(
        val makerError: MakerError,
        val taskId: String,
        val videoList: List<TemplateVideo> = emptyList()
)
