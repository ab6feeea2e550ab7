/*
 * Holds the outcome of a cloud recording operation: a primary code and message, plus an optional
 * secondary code, message and free-form text. All of it is fixed at construction and read back
 * through getters and a toString that prints every field.
 */
package com.bytedance.ttgame.module.screenrecord.api.cloudrecord;

public class CloudRecordError {
    private int code;
    private String message;
    private int extraErrorCode;
    private String extraErrorMessage;
    private String additionalInfo;

    /**
     * Only a code of 0 counts as success, so any nonzero code makes this false, whether negative
     * or positive.
     */
    public boolean isSuccess() {
        return code == 0;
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

    /**
     * Starts both extra strings as empty rather than null and leaves extraErrorCode at its default
     * of 0.
     */
    public CloudRecordError(int code, String message) {
        this.code = code;
        this.message = message;
        this.extraErrorMessage = "";
        this.additionalInfo = "";
    }

    /**
     * Runs the two-argument constructor first, so additionalInfo keeps its empty string while the
     * extra code and message are overwritten.
     */
    public CloudRecordError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    /**
     * Assigns all five fields directly without chaining, so each field holds exactly the value
     * passed in.
     */
    public CloudRecordError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        this.code = code;
        this.message = message;
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return "CloudRecordError{" +
                "errorCode=" + code +
                ", errorMessage='" + message + '\'' +
                ", extraError=" + extraErrorCode +
                ", extraMessage='" + extraErrorMessage + '\'' +
                ", additionalInfo='" + additionalInfo + '\'' +
                '}';
    }
}
