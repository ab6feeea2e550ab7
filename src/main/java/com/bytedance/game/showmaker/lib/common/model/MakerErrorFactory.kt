package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.api.core.model.MakerError

/**
 * Builds the maker SDK's errors; an empty msg falls back to the code's own description.
 */
object MakerErrorFactory {
    @JvmStatic
    @JvmOverloads
    fun create(code: Int, msg: String = ""): MakerError {
        // An empty msg, the default too, takes the code's text: create(10004) gives "download
        // failed", and create(10005) gives "maker error: 10005".
        return MakerError(code, if (msg.isEmpty()) toMsg(code) else msg)
    }

    private fun toMsg(code: Int): String {
        return when (code) {
            10001 -> "invalid params"
            10002 -> "server response error"
            10004 -> "download failed"
            10006 -> "operation not supported"
            10008 -> "download cancel"
            else -> "maker error: $code"
        }
    }
}
