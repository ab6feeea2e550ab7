/*
 * Maps simple-module error codes to MakerError objects, using the constant's name as the message.
 */
package com.bytedance.game.showmaker.api.simple

import com.bytedance.game.showmaker.api.core.model.MakerError

import kotlin.jvm.JvmStatic

object SimpleErrorCode {

    /**
     * 轻剪出错
     */
    const val CODE_LIGHT_EDITOR_ERROR = 13001

    @JvmStatic
    fun toMakerError(code: Int): MakerError {
        return MakerError(code, SimpleErrorCode.toMsg(code))
    }

    @JvmStatic
    fun toMsg(code: Int): String {
        // Only the light editor code has a name here; any other code, for example 42, yields
        // "Unknown SimpleErrorCode: 42".
        return when (code) {
            CODE_LIGHT_EDITOR_ERROR -> "CODE_LIGHT_EDITOR_ERROR"
            else -> "Unknown SimpleErrorCode: $code"
        }
    }
}
