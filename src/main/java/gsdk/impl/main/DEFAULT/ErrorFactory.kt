/*
 * Converts an internal code into a GSDKError. Codes 1–5 map to -400001..-400005 and 100–107 map to
 * -400006..-400013, so 103 gives -400009. -1 maps to -403001, and anything else maps to -409999.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.ttgame.base.GSDKError

internal fun createGSDKError(code: Int, message: String?, additionalInfo: String): GSDKError {
    val error = when (code) {
        1 -> -400001
        2 -> -400002
        3 -> -400003
        4 -> -400004
        5 -> -400005
        // 错误码 100-107
        100 -> -400006
        101 -> -400007
        102 -> -400008
        103 -> -400009
        104 -> -400010
        105 -> -400011
        106 -> -400012
        107 -> -400013
        -1 -> -403001
        else -> -409999
    }
    // A null message becomes "failed" for both errorMsg and clientInfo.
    val actualMessage = message ?: "failed"
    val errorMsg = actualMessage
    val ttgameErrorCode = code
    val clientInfo = message ?: "failed"
    return GSDKError(error, errorMsg, ttgameErrorCode, clientInfo, additionalInfo)
}
