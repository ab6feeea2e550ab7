/*
 * Lists the outcomes of fetching a recorded video. It maps each one to a numeric code and to a
 * GSDKError. toCode and fromCode are inverses: values 0–3 use their ordinal, and OTHER_ERROR uses
 * 999.
 */
package com.bytedance.ttgame.module.screenrecord

import com.bytedance.ttgame.base.GSDKError

enum class GetRecordVideoError {
    SUCCESS,
    FILE_NOT_EXIST,
    MUX_ERROR,
    ROUND_ID_ERROR,
    OTHER_ERROR;

    fun toCode() = if (this == OTHER_ERROR) {
        999
    } else {
        this.ordinal
    }

    /**
     * MUX_ERROR and OTHER_ERROR share -129999. MUX_ERROR adds extraErrorCode -1001, and only
     * OTHER_ERROR carries msg.
     */
    fun toGSDKError(msg: String = ""): GSDKError = when (this) {
        SUCCESS -> WrapperGSDKError.toSuccess()
        FILE_NOT_EXIST -> WrapperGSDKError(-120006)
        MUX_ERROR -> WrapperGSDKError(
            -129999,
            extraErrorCode = -1001
        )
        ROUND_ID_ERROR -> WrapperGSDKError(-120004)
        else -> {
            WrapperGSDKError(-129999, msg = msg)
        }
    }

    companion object {
        /**
         * Code 4 also yields OTHER_ERROR by ordinal.
         */
        fun fromCode(code: Int) = if (code == 999) {
            OTHER_ERROR
        } else {
            values()[code]
        }
    }
}
