/*
 * Turns the process error codes into MakerError values, taking each message from toMsg, which
 * returns the matching constant's own name.
 */
package com.bytedance.game.showmaker.api.process

import com.bytedance.game.showmaker.api.core.model.MakerError
import kotlin.jvm.JvmStatic

object ProcessErrorCode {

    const val CODE_SERVER_PROCESS_ERROR = 14000

    /**
     * A new code needs its own branch in toMsg, or its message falls to the unknown case.
     */
    const val CODE_SERVER_PROCESS_LOOP_TIME_OUT = 14001
    const val CODE_SERVER_PROCESS_LIST_EMPTY = 14002
    const val CODE_REPEAT_STARTED_TASK = 14003
    const val CODE_PIC_FILE_NOT_FOUND = 14004
    const val CODE_PIC_VIDEO_UN_SUPPORT_FALLBACK = 14005
    @JvmStatic
    fun toMakerError(code: Int): MakerError {
        return MakerError(code, toMsg(code))
    }
    /**
     * A code outside 14000 to 14005 is not rejected: 99 yields "Unknown ProcessErrorCode: 99", and
     * toMakerError still wraps it.
     */
    @JvmStatic
    fun toMsg(code: Int): String {
        return when (code) {
            CODE_SERVER_PROCESS_ERROR -> "CODE_SERVER_PROCESS_ERROR"
            CODE_SERVER_PROCESS_LOOP_TIME_OUT -> "CODE_SERVER_PROCESS_LOOP_TIME_OUT"
            CODE_SERVER_PROCESS_LIST_EMPTY -> "CODE_SERVER_PROCESS_LIST_EMPTY"
            CODE_REPEAT_STARTED_TASK -> "CODE_REPEAT_STARTED_TASK"
            CODE_PIC_FILE_NOT_FOUND -> "CODE_PIC_FILE_NOT_FOUND"
            CODE_PIC_VIDEO_UN_SUPPORT_FALLBACK -> "CODE_PIC_VIDEO_UN_SUPPORT_FALLBACK"
            else -> "Unknown ProcessErrorCode: $code"
        }
    }
}
