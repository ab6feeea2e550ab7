/*
 * Translates an internal result code into a GSDKError code and message, and passes the original
 * code, message and raw error through unchanged.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class GsdkErrorFactory {
    public static GSDKError createGsdkError(int code, String errorMessage, String rawError) {
        int gsdkCode = -429999;
        String gsdkMessage = "未知错误";
        // For example, -80000 becomes -423001 with the network error message, while an unlisted
        // code such as -1 becomes -429999 with the unknown error message set above.
        switch (code) {
            case 0:
                gsdkCode = 0;
                gsdkMessage = "success";
                break;
            case -80000:
                gsdkCode = -423001;
                gsdkMessage = "网络错误";
                break;
            case -5000:// 服务端错误
                gsdkCode = -425000;
                gsdkMessage = "服务端错误";
                break;
            case -80001: //参数错误
                gsdkCode = -420001;
                gsdkMessage = "必填参数错误";
                break;
            default:
                gsdkCode = -429999;
                break;
        }
        return new GSDKError(gsdkCode, gsdkMessage, code, errorMessage, rawError);
    }
}
