/*
 * Converts internal recorder, player and upload codes into the GSDK error codes sent to voice
 * listeners. Known codes get a fixed GSDK code and message and keep the raw code and message
 * alongside; 0 becomes success. Any other value becomes -119999 with the raw code kept, e.g. 42
 * gives -119999 carrying 42.
 */
package gsdk.impl.voice.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 内部错误针对回调接口进行错误类型处理
 */
public class VoiceErrorMapper {

    public static GSDKError toVoiceError(int errorCode, String message) {
        int gsdkErrorCode;
        String gsdkErrorMsg;
        switch (errorCode) {
            // Success carries no message and drops the raw code and message passed in.
            case 0: return new GSDKError(0, null);
            case -101:
                gsdkErrorCode = -110103;
                gsdkErrorMsg = "录制语音消息较短";
                break;
            case -104:
                gsdkErrorCode = -112102;
                gsdkErrorMsg = "未初始化语音消息模块";
                break;
            case -102:
                gsdkErrorCode = -112101;
                gsdkErrorMsg = "录制语音消息出错";
                break;
            case -103:
                gsdkErrorCode = -110107;
                gsdkErrorMsg = "上传语音失败";
                break;
            case 6:
                gsdkErrorCode = -110106;
                gsdkErrorMsg = "下载的语音命中敏感信息风控";
                break;
            case -202:
                gsdkErrorCode = -110105;
                gsdkErrorMsg = "语音下载失败";
                break;
            case -201:
                gsdkErrorCode = -110104;
                gsdkErrorMsg = "语音播放失败";
                break;
            case -1003:
                gsdkErrorCode = -110102;
                gsdkErrorMsg = "用户刚通过授权";
                break;
            case -1001:
                gsdkErrorCode = -110101;
                gsdkErrorMsg = "用户没有授权";
                break;

            // -1004 shares the -1001 message but gets its own code, -112103, so callers can still
            // tell the two apart.
            case -1004:
                gsdkErrorCode = -112103;
                gsdkErrorMsg = "用户没有授权";
                break;
            default:
                return new GSDKError(-119999, "未知错误", errorCode, message);
        }
        return new GSDKError(gsdkErrorCode, gsdkErrorMsg, errorCode, message);
    }
}
