/*
 * Input for syncGenerateTemplateVideo. It holds the list of cuts, extra template text, an untyped
 * nullable task and two strings used for logging.
 */
package com.bytedance.game.showmaker.api.local.model

import com.bytedance.game.showmaker.api.core.model.MakerCutInfo

data class GenerateVideoParam(
        val cutInfoList: List<MakerCutInfo>,
        // 模板额外参数
        val templateExtra: String,
        val task: Any?,
        // 日志cutLogId
        val cutLogId: String,
        // 上游业务源(日志)
        val sourceType: String
)
