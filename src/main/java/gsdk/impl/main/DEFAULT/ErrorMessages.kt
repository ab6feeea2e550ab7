/*
 * Holds user-facing error texts and maps server or JS API result codes to a GSDKError. The error
 * carries a GSDK code, one of these texts, the raw code, and the caller's message and debug info.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.base.GSDKError

internal class ErrorMessages {

    companion object {
        private val SUCCESS = "success"
        private val PARAM_ERROR = "参数错误"
        private val TOKEN_ERROR = "token错误"
        private val AREA_LIST_EMPTY = "区服列表为空"
        private val SDK_OPEN_ID_ERROR = "sdk_open_id错误"
        private val REQUEST_CONTROLLED = "请求被风控"
        private val SERVER_ERROR = "服务端错误"
        private val UNKNOWN_ERROR = "未知错误"
        private val JS_API_EXCEPTION = "js api 异常"
        private val NETWORK_ERROR = "网络错误"

        fun getSuccessMessage(): String = SUCCESS
        fun getParamErrorMessage(): String = PARAM_ERROR
        fun getTokenErrorMessage(): String = TOKEN_ERROR
        fun getAreaListEmptyMessage(): String = AREA_LIST_EMPTY
        fun getSdkOpenIdErrorMessage(): String = SDK_OPEN_ID_ERROR
        fun getRequestControlledMessage(): String = REQUEST_CONTROLLED
        fun getServerErrorMessage(): String = SERVER_ERROR
        fun getUnknownErrorMessage(): String = UNKNOWN_ERROR
        fun getJsApiExceptionMessage(): String = JS_API_EXCEPTION
        fun getNetworkErrorMessage(): String = NETWORK_ERROR

        /**
         * Several raw codes can share one GSDK code: -1002 and -1003 both give -130002 with the
         * token text, while -133001 and -138001 map to themselves. A null or unlisted code falls
         * to -139999 with the unknown-error text, and a null code is recorded as -1.
         */
        fun mapToGSDKError(code: Int?, message: String?, jsDebugInfo: String?): GSDKError {
            val details = when (code) {
                0 -> Pair(0, SUCCESS)
                -1001 -> Pair(-130001, PARAM_ERROR)
                -1002, -1003 -> Pair(-130002, TOKEN_ERROR)
                -1601 -> Pair(-130003, AREA_LIST_EMPTY)
                -2016 -> Pair(-130004, SDK_OPEN_ID_ERROR)
                -4001 -> Pair(-130005, REQUEST_CONTROLLED)
                -5000, 111, 112 -> Pair(-130006, SERVER_ERROR)
                -133001, -30001 -> Pair(-133001, NETWORK_ERROR)
                -138001 -> Pair(-138001, JS_API_EXCEPTION)
                else -> Pair(-139999, UNKNOWN_ERROR)
            }
            // message and jsDebugInfo pass through unchanged; only the GSDK code and the text come
            // from the table above.
            return GSDKError(details.first, details.second, code ?: -1, message, jsDebugInfo)
        }
    }
}
