package gsdk.impl.gna.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Turns the req_error code of a diagnosis report into the result handed to the game.
 */
public final class DiagnosisErrors {
    public static final int SUCCESS = 0;
    public static final int NO_ERROR_FIELD = -1;
    public static final int REPORT_FORMAT_ERROR = -9999;

    private DiagnosisErrors() {
    }

    public static GSDKError fromErrorCode(int errorCode) {
        switch (errorCode) {
            case SUCCESS:
                return new GSDKError(SUCCESS, "success");
            case NO_ERROR_FIELD:
                return new GSDKError(NO_ERROR_FIELD, "report has no req_error");
            case REPORT_FORMAT_ERROR:
                return new GSDKError(REPORT_FORMAT_ERROR, "report format error");
            default:
                return new GSDKError(errorCode, "diagnosis failed");
        }
    }
}
