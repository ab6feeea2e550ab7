package gsdk.impl.rtc.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.rtc.api.common.RtcErrorCode;

/**
 * Makes the errors of the real-time voice: the engine's code (or the module's own: -11 empty
 * room id, -12 empty user id) becomes its RtcErrorCode, the engine's code and message stay as the
 * extra error.
 */
public class RtcErrors {

    private RtcErrors() {
    }

    /**
     * code is the engine's code or the module's own -11 or -12.
     */
    public static GSDKError create(int code, String message, String additionalInfo) {
        int gsdkCode;
        String gsdkMessage;
        switch (code) {
            case -1000:
                gsdkCode = RtcErrorCode.TOKEN_INVALID;
                gsdkMessage = "token is invalid";
                break;
            case -1001:
                gsdkCode = RtcErrorCode.JOIN_ROOM_ERROR;
                gsdkMessage = "join room failed";
                break;
            case -1002:
                gsdkCode = RtcErrorCode.NO_PUBLISH_PERMISSSION;
                gsdkMessage = "no permission to publish";
                break;
            case -1003:
                gsdkCode = RtcErrorCode.NO_SUBSCRIBE_PERMISSION;
                gsdkMessage = "no permission to subscribe";
                break;
            case -1004:
                gsdkCode = RtcErrorCode.DUPLICATE_LOGIN;
                gsdkMessage = "the user joined elsewhere";
                break;
            case -5002:
                gsdkCode = RtcErrorCode.NO_MICRO_PERMISSION_WITHOUT_PROMPT;
                gsdkMessage = "microphone permission denied, no prompt";
                break;
            case -6004:
                gsdkCode = RtcErrorCode.NO_MICRO_PERMISSION;
                gsdkMessage = "microphone permission denied";
                break;
            // Both module checks, empty room id and empty user id, become one bad-parameters
            // error.
            case -11:
            case -12:
                gsdkCode = RtcErrorCode.JOIN_ROOM_PARAMS_INVALID;
                gsdkMessage = "join room params invalid";
                break;
            // Any code not listed, such as a newer engine code, becomes UNKNOWN_ERROR.
            default:
                gsdkCode = RtcErrorCode.UNKNOWN_ERROR;
                gsdkMessage = "unknown error";
                break;
        }
        // The raw code and message go in as the extra error, so the engine's cause stays readable
        // beside the mapped code.
        return new GSDKError(gsdkCode, gsdkMessage, code, message, additionalInfo);
    }
}
