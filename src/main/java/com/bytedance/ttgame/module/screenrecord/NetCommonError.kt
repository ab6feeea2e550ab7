/*
 * Translates server response codes into WrapperGSDKError values, keeping the server code as
 * typeCode and attaching the log id for tracing. Known codes fall into a few groups, each with its
 * own first argument. Any other code becomes a generic error that also carries the server message.
 */
package com.bytedance.ttgame.module.screenrecord

object NetCommonError {

    const val CODE_PARAM_ERROR = -1001
    const val CODE_LOGIN_INVALID = -1002
    const val CODE_LOGIN_TIMEOUT = -1003
    const val CODE_OPEN_ID_ERROR = -2016
    const val CODE_NO_HIGH_LIGHT_ERROR = -5000
    const val CODE_SERVER_CONFIG_NOT_FOUND = -5002
    const val CODE_SERVER_NETWORK_ERROR = -5003
    const val CODE_SYSTEM_COMMON_ERROR = -7000

    /**
     * msg is only read in the else branch. Example: code -1003 with logId "a1" gives
     * WrapperGSDKError(-122004, typeCode = -1003, message = "logId: a1").
     */
    fun toGSDKError(code: Int, msg: String = "", logId: String): WrapperGSDKError {
        return when (code) {
            CODE_PARAM_ERROR -> WrapperGSDKError(
                -122001,
                typeCode = code,
                message = "logId: $logId"
            )
            CODE_LOGIN_INVALID, CODE_LOGIN_TIMEOUT -> WrapperGSDKError(
                -122004,
                typeCode = code,
                message = "logId: $logId"
            )
            // Unlike the other known codes, this one sets typeCode to -1011 instead of passing the
            // server code through.
            CODE_SERVER_CONFIG_NOT_FOUND -> WrapperGSDKError(
                -129999,
                typeCode = -1011,
                message = "logId: $logId"
            )
            CODE_OPEN_ID_ERROR -> WrapperGSDKError(
                -122004,
                typeCode = code,
                message = "logId: $logId"
            )
            CODE_SERVER_NETWORK_ERROR -> WrapperGSDKError(
                -122003,
                typeCode = code,
                message = "logId: $logId"
            )
            CODE_SYSTEM_COMMON_ERROR -> WrapperGSDKError(
                -122003,
                typeCode = code,
                message = "logId: $logId"
            )
            else -> WrapperGSDKError(
                -129999,
                typeCode = -1009,
                message = "服务端 Response 异常！ code:$code, msg:$msg" +
                        ", logId: $logId"
            )
        }
    }
}
