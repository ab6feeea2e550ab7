/*
 * Defines the local module's error codes, which run in sequence from 15000 to 15008. It also
 * builds a MakerError from a code and an optional message. When no message is given, it uses a
 * fixed label for the code instead.
 */
package com.bytedance.game.showmaker.api.local

import com.bytedance.game.showmaker.api.core.model.MakerError

object LocalErrorCode {
    const val CODE_COVER_TEMPLATE_PARSE_ERROR = 15000
    const val CODE_VIDEO_FRAME_PARSE_ERROR = 15001
    const val CODE_CACHE_IMAGE_PARSE_ERROR = 15002
    const val CODE_COVER_EDIT_ERROR = 15003
    const val CODE_CLOUD_VIDEO_NO_EDIT_PARAMS_ERROR = 15004
    const val CODE_CLOUD_VIDEO_TEMPLATE_PARSE_ERROR = 15005
    const val CODE_CLOUD_VIDEO_EDIT_ERROR = 15006

    /**
     * 低内存
     */
    const val CODE_SUB_PROCESS_LOW_MEMORY = 15007
    const val CODE_LIGHT_EDITOR_ERROR = 15008

    /**
     * An empty msg, including the default, is replaced by toMsg(code). For example,
     * toMakerError(15007) gives MakerError(15007, "CODE_SUB_PROCESS_LOW_MEMORY"). A non-empty msg
     * is kept as given.
     */
    fun toMakerError(code: Int, msg: String = ""): MakerError {
        val useMsg = if (msg.isEmpty()) toMsg(code) else msg;
        return MakerError(code, useMsg)
    }

    /**
     * Maps each known code to a fixed label. Any other code, such as 0, gets a text naming that
     * code instead of an exception.
     */
    fun toMsg(code: Int): String {
        return when (code) {
            CODE_COVER_TEMPLATE_PARSE_ERROR -> "CODE_COVER_TEMPLATE_PARSE_ERROR"
            CODE_VIDEO_FRAME_PARSE_ERROR -> "CODE_COVER_VIDEO_PARSE_ERROR"
            CODE_CACHE_IMAGE_PARSE_ERROR -> "CODE_COVER_IMAGE_PARSE_ERROR"
            CODE_COVER_EDIT_ERROR -> "CODE_COVER_EDIT_ERROR"
            CODE_CLOUD_VIDEO_NO_EDIT_PARAMS_ERROR -> "CODE_CLOUD_VIDEO_NO_EDIT_PARAMS_ERROR"
            CODE_CLOUD_VIDEO_TEMPLATE_PARSE_ERROR -> "CODE_CLOUD_VIDEO_TEMPLATE_PARSE_ERROR"
            CODE_CLOUD_VIDEO_EDIT_ERROR -> "CODE_CLOUD_VIDEO_EDIT_ERROR"
            CODE_SUB_PROCESS_LOW_MEMORY -> "CODE_SUB_PROCESS_LOW_MEMORY"
            CODE_LIGHT_EDITOR_ERROR -> "CODE_LIGHT_EDITOR_ERROR"
            else -> "code: $code not is LocalErrorCode"
        }
    }
}
