/*
 * Holds a decoded response: code, message, the log_id key mapped to logId, and an EditorRes
 * payload that may be null.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.bytedance.ttgame.module.screenrecord.EditorRes
import com.google.gson.annotations.SerializedName

data class GetEditorResResponse(
    val code: Int,
    val message: String,
    @SerializedName("log_id")
    val logId: String,
    val data: EditorRes?
)
