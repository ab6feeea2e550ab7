package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.api.common.ScreenRecordErrorCode

/**
 * A replay error: the message defaults to the text ScreenRecordErrorCode gives the code. message
 * and cause (log id, exception text) go to additionalInfo; err_code / typeCode and err_msg carry
 * the inner (editor, server) code and text as the extra error.
 */
class WrapperGSDKError(
    code: Int,
    msg: String = ScreenRecordErrorCode.toMsg(code),
    message: String = "",
    cause: String = "",
    err_code: Int = 0,
    err_msg: String = "",
    typeCode: Int = err_code,
    extraErrorCode: Int = typeCode,
) : GSDKError(
    code,
    msg,
    extraErrorCode,
    err_msg,
    listOf(message, cause).filter { it.isNotEmpty() }.joinToString("; ")
) {
    /** The same error with the given extra code (and the server's log id, when given). */
    fun fromExtraCode(extraCode: Int, logId: String = "") =
        WrapperGSDKError(code, message, err_msg = extraErrorMessage, extraErrorCode = extraCode)
            .also { it.additionalInfo = listOf(additionalInfo ?: "", if (logId.isEmpty()) "" else "logId: $logId").filter { s -> s.isNotEmpty() }.joinToString("; ") }

    /** The same error under another code, with that code's message. */
    fun fromCode(newCode: Int) =
        WrapperGSDKError(newCode, err_msg = extraErrorMessage, extraErrorCode = extraErrorCode)
            .also { it.additionalInfo = additionalInfo }

    // additionalInfo joins only non-empty parts: message "timeout" with an empty cause gives
    // "timeout", and with cause "io" gives "timeout; io".
    companion object {
        /**
         * A success carries NO_ERROR, with the optional message in additionalInfo and extra code
         * 0.
         */
        fun toSuccess(message: String = "") = WrapperGSDKError(ScreenRecordErrorCode.NO_ERROR, message = message)

        /**
         * For failures that have no code of their own. The text goes to additionalInfo, and the
         * extra code stays 0.
         */
        fun toOther(message: String) = WrapperGSDKError(ScreenRecordErrorCode.CODE_OTHER_ERROR, message = message)
    }
}
