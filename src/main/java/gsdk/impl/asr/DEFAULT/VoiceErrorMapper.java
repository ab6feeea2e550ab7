/*
 * Turns a voice module result code and message into a GSDKError, keeping the original code and
 * message alongside the mapped one.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

public class VoiceErrorMapper {
    public static GSDKError toGsdkError(int errCode, String errMsg) {
        String msg;
        int code;
        switch (errCode) {
            // Success returns a two-argument error with code 0 and a null message, dropping
            // errMsg.
            case 0:
                return new GSDKError(0, null);
            case -1001:
                code = -110101;
                msg = "用户没有授权";
                break;
            case -1003:
                code = -110102;
                msg = "用户刚通过授权";
                break;
            // Shares its message text with -1001 but maps to a different code, -112103 rather than
            // -110101.
            case -1004:
                code = -112103;
                msg = "用户没有授权";
                break;
            case 6:
                code = -110106;
                msg = "下载的语音命中敏感信息风控";
                break;
            case -202:
                code = -110105;
                msg = "语音下载失败";
                break;
            case -201:
                code = -110104;
                msg = "语音播放失败";
                break;
            case -104:
                code = -112102;
                msg = "未初始化语音消息模块";
                break;
            case -103:
                code = -110107;
                msg = "上传语音失败";
                break;
            case -102:
                code = -112101;
                msg = "录制语音消息出错";
                break;
            case -101:
                code = -110103;
                msg = "录制语音消息较短";
                break;
            // Any unlisted code, such as the -1 that VoiceUploadRepository uses for a missing
            // response body, becomes -119999.
            default:
                code = -119999;
                msg = "未知错误";
                break;
        }
        // For example, (-101, "too short") yields GSDKError(-110103, the table message, -101, "too
        // short").
        return new GSDKError(code, msg, errCode, errMsg);
    }
}
