package com.bytedance.ttgame.module.account

/**
 * A failed account request: the error code and the server's error info.
 */
class ExceptionWithErrorCode(val errorCode: Int, val info: ErrorInfo) : Exception(info.errMsg) {

    /**
     * errMsg may be null, and it also becomes the exception's message.
     */
    class ErrorInfo(val errMsg: String?)

    companion object {
        /** Labels of verify-code failures that have no error code of their own. */
        const val REJECT_SENSITIVE_LANGUAGE = -1002
        const val UNKNOWN_ERROR = -1
    }
}

/**
 * Error codes of account requests.
 */
enum class ErrorCode(val code: Int) {
    NET_COMMON_ERROR(-1001)
}
