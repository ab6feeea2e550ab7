/*
 * Turns a response into the public result, pairing the caller's error code with the response's own
 * code and message.
 */
package gsdk.impl.compliance.cookie

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.compliance.api.cookie.CookieResult

/**
 * Cookie结果转换器
 * 
 * 将内部网络响应转换为对外API结果
 */
internal object CookieResultConverter {
    
    /**
     * 转换网络响应为Cookie结果
     * @param resultData 网络响应数据
     * @param errorCode 错误码
     * @return Cookie结果
     */
    fun toCookieResult(resultData: CookieInfoResponse, errorCode: Int): CookieResult {
        val error = GSDKError(
            errorCode,
            resultData.message,
            resultData.code,
            resultData.message
        )
        // Enabled only when data is present and cookieSwitch equals 1; null data, 0 and 2 all give
        // false.
        val isEnabled = resultData.getData()?.cookieSwitch == 1
        return CookieResult(error, isEnabled)
    }
}
