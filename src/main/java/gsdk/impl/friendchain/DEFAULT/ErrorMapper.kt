/*
 * Turns a numeric result code into a GSDKError that pairs the code with an SDK-side code and a
 * fixed message, and passes the caller's two message strings through unchanged.
 */
package gsdk.impl.friendchain.DEFAULT

import com.bytedance.ttgame.base.GSDKError

object ErrorMapper {
    // Java callers use ErrorMapper.instance
    @JvmField
    val instance: ErrorMapper = this

    /**
     * Most listed codes gain a -29 prefix (for example -1202 becomes -291202), but -3000 becomes
     * -293001, both -299800 and -109800 become -299800, and any unlisted code becomes -299999.
     */
    fun toError(code: Int, sdkMsg: String?, realMsg: String?): GSDKError {
        val sdkCode: Int
        val msg: String
        when (code) {
            -299800, -109800 -> {
                sdkCode = -299800
                msg = "未登录异常错误"
            }
            -1204 -> {
                sdkCode = -291204
                msg = "没有绑定对应的平台账号"
            }
            -3000 -> {
                sdkCode = -293001
                msg = "网络错误"
            }
            // Zero returns early with a bare success error that carries neither the incoming code
            // nor either message.
            0 -> return GSDKError(0, "success")
            -1202 -> {
                sdkCode = -291202
                msg = "access_token过期或无效"
            }
            -1201 -> {
                sdkCode = -291201
                msg = "没有用户数据"
            }
            -1001 -> {
                sdkCode = -291001
                msg = "参数错误"
            }
            -5000 -> {
                sdkCode = -295000
                msg = "服务端错误"
            }
            else -> {
                sdkCode = -299999
                msg = "未知错误"
            }
        }
        return GSDKError(
            sdkCode,
            msg,
            code,
            sdkMsg,
            realMsg
        )
    }
}
