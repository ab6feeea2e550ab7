/*
 * Translates a fetch result code into a GSDKError. Codes 1 to 7 become -110201 to -110207, each
 * with a fixed message; 0 becomes a plain success; -113001 keeps its own value; anything else
 * falls back to -119999. Except for success, every result also carries the raw code, the raw
 * message and the extra text, and toGsdkError passes an empty extra.
 */
package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class FetchErrorFactory {

    public static GSDKError toGsdkError(int errorCode, String message) {
        return buildGsdkError(errorCode, message, "");
    }

    public static GSDKError buildGsdkError(int errorCode, String message, String extra) {
        int gsdkErrorCode;
        String gsdkErrorMessage;
        switch (errorCode) {
            case -113001:
                gsdkErrorCode = -113001;
                gsdkErrorMessage = "网络错误";
                // Returns at once because the GSDK code is the raw code itself, e.g. -113001 in
                // gives -113001 out.
                return new GSDKError(gsdkErrorCode, gsdkErrorMessage, errorCode, message, extra);
            case 1:
                gsdkErrorCode = -110_201;
                gsdkErrorMessage = "参数错误";
                break;
            case 2:
                gsdkErrorCode = -110_202;
                gsdkErrorMessage = "token 错误";
                break;
            case 3:
                gsdkErrorCode = -110_203;
                gsdkErrorMessage = "VoiceId 错误";
                break;
            case 4:
                gsdkErrorCode = -110_204;
                gsdkErrorMessage = "翻译语言错误";
                break;
            case 5:
                gsdkErrorCode = -110_205;
                gsdkErrorMessage = "服务器错误";
                break;
            case 6:
                gsdkErrorCode = -110_206;
                gsdkErrorMessage = "其他失败";
                break;
            case 7:
                gsdkErrorCode = -110_207;
                gsdkErrorMessage = "命中敏感信息风控";
                break;
            // Success is built from only a code and a message, so the raw code, message and extra
            // passed in are dropped.
            case 0:
                return new GSDKError(0, "成功");
            default:
                gsdkErrorCode = -119999;
                gsdkErrorMessage = "未知错误";
                break;
        }
        return new GSDKError(gsdkErrorCode, gsdkErrorMessage, errorCode, message, extra);
    }
}
