/*
 * Maps ASR engine result codes to GSDKError values. 0 becomes a code-0 error with no message.
 * Codes -10001 to -10009 become -110001 to -110009, each with a fixed message. The two
 * microphone-permission codes keep the default message. Any other code becomes -119999 and carries
 * the original code and message.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class AsrErrorConverter{

    public static GSDKError toGsdkError(int code, String message){
        // Base for derived codes: subtracting n gives -110000 - n, so -10005 maps to -110005.
        int initError = -110000;
        int errorCode;
        // This default is left unchanged by the -10011 and -10012 cases, which do not reassign it.
        String errorMessage = "没有授权麦克风";
        switch (code){
            case 0:
                return new GSDKError(0, null);
            case -10001:
                errorCode = initError - 1;
                errorMessage = "初始化失败";
                break;
            case -10002:
                errorCode = initError - 2;
                errorMessage = "未初始化";
                break;
            case -10003:
                errorCode = initError - 3;
                errorMessage = "麦克风被占用";
                break;
            case -10004:
                errorCode = initError - 4;
                errorMessage = "Json 解析异常";
                break;
            case -10005:
                errorCode = initError - 5;
                errorMessage = "识别引擎异常";
                break;
            case -10006:
                errorCode = initError - 6;
                errorMessage = "开始录制失败";
                break;
            case -10007:
                errorCode = initError - 7;
                errorMessage = "结束录制失败";
                break;
            case -10008:
                errorCode = initError - 8;
                errorMessage = "取消录制失败";
                break;
            case -10009:
                errorCode = initError - 9;
                errorMessage = "云平台异常";
                break;
            // 录音权限
            case -10011:
                // Derived as -110000 - 10, so -10011 maps to -110010.
                errorCode = initError - 10;
                break;
            case -10012:
                // A fixed literal, not derived from initError.
                errorCode = -112011;
                break;
            default:
                return new GSDKError(-119999, "未知错误", code, message);
        }
        return new GSDKError(errorCode, errorMessage, code, message);
    }
}
