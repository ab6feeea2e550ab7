/*
 * Translates a push channel error code into a GSDKError that carries a mapped SDK code and message
 * along with the raw channel code and both channel messages.
 */
package gsdk.impl.push.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class PushErrors {

    public static GSDKError createError(int error, String errorMsg, String channelErrMsg) {
        int gdsdkErr;
        String gdsdkErrMsg;
        // The code -1002 maps to -150001 and -1004 maps to -150002; any other code, such as 0,
        // falls to -159999.
        switch (error) {
            case -1002:
                gdsdkErr = -150001;
                gdsdkErrMsg = "推送日期设置异常";
                break;
            case -1004:
                gdsdkErr = -150002;
                gdsdkErrMsg = "推送达到上限";
                break;
            default:
                gdsdkErr = -159999;
                gdsdkErrMsg = "未知错误";
                break;
        }

        return new GSDKError(gdsdkErr, gdsdkErrMsg, error, errorMsg, channelErrMsg);
    }

    public static GSDKError createError(int error, String errorMsg) {

        return createError(error, errorMsg, "");
    }
}
