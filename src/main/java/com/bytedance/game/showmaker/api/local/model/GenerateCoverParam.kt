/*
 * Input for generateHighLightCover. Every field is nullable, including the extra JSON.
 */
package com.bytedance.game.showmaker.api.local.model

import org.json.JSONObject

data class GenerateCoverParam(
        val coverInfo: String?,
        val videoPath: String?,
        val taskId: String?,
        val localExtraInfo: JSONObject?
)
