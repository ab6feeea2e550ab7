/*
 * Builds location errors: code 0 gives a plain success GSDKError, and every other code gives the
 * IP lookup failure type.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.loccom.api.common.LocationCommonErrorCode;

public class LocationErrorFactory {
    /**
     * 创建地理位置相关的 GSDKError
     *
     * @param code         错误码 int 类型
     * @param errorMessage 错误信息
     * @param rawError     原始错误信息
     * @return GSDKError
     */
    public static GSDKError createLocationError(int code, String errorMessage, String rawError) {
        int failType = LocationCommonErrorCode.GET_IP_FAIL;
        switch (code) {
            case 0:
                // The success result drops errorMessage and rawError.
                return new GSDKError(0, "成功");
            case -211030:
            default:
                failType = LocationCommonErrorCode.GET_IP_FAIL;
                break;
        }

        // Keeps the caller's code, message and raw error next to the fixed failure type, so
        // -211030 and 42 both end up here with their own codes preserved.
        return new GSDKError(failType, "IP获取失败", code, errorMessage, rawError);
    }

    /**
     * Passes "" as the raw error.
     */
    public static GSDKError createLocationError(int code, String errorMessage) {
        return createLocationError(code, errorMessage, "");
    }
}
