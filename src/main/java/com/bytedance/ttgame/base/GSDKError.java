package com.bytedance.ttgame.base;

/**
 * The SDK's error: its own code and message, the code and message of the layer below (server,
 * channel or platform) and free-form additional info. Code 0 means success.
 */
public class GSDKError {
    public int code;
    public String message;
    /**
     * Zero and null unless the four- or five-argument constructor sets them.
     */
    public int extraErrorCode;
    public String extraErrorMessage;
    public String additionalInfo;

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage,
                     String additionalInfo) {
        this(code, message, extraErrorCode, extraErrorMessage);
        this.additionalInfo = additionalInfo;
    }

    /** The error an account error code names. */
    public static GSDKError fromError(com.bytedance.ttgame.module.account.AcErrorCode error) {
        // Only code and message; the extra fields stay 0 and null.
        return new GSDKError(error.getCode(), error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isSuccess() {
        // Only code decides; extraErrorCode is not read.
        return code == 0;
    }

    @Override
    public String toString() {
        // Null strings print quoted, as message='null'.
        return "GSDKError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", extraErrorCode=" + extraErrorCode +
                ", extraErrorMessage='" + extraErrorMessage + '\'' +
                ", additionalInfo='" + additionalInfo + '\'' +
                '}';
    }
}
