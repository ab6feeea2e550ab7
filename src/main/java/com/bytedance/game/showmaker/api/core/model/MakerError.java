/*
 * Error value with a primary code and message, plus an extra code, an extra message and free-form
 * additional info. A code of 0 means success, and createSuccess builds that case with the message
 * "success". equals compares only code, so two errors with the same code but different messages
 * are equal.
 */
package com.bytedance.game.showmaker.api.core.model;

public class MakerError {

    public int code = 0;
    public String message = "";
    public int extraErrorCode;
    public String extraErrorMessage = "";
    public String additionalInfo = "";

    public boolean isSuccess() {
        return this.code == 0;
    }

    public MakerError() {}

    /**
     * The argument is not stored, so code stays 0 and isSuccess returns true.
     */
    public MakerError(int errorCode) {}

    public MakerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public MakerError(int code, String message, int extraErrorCode, String extraErrorMessage) {
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
    }

    /**
     * Sets every field directly instead of chaining through the four-argument constructor.
     */
    public MakerError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        this.code = code;
        this.message = message;
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public String toString() {
        return "MakerError{" +
                "errorCode=" + code +
                ", errorMessage='" + message + '\'' +
                ", extraError=" + extraErrorCode +
                ", extraMessage='" + extraErrorMessage + '\'' +
                ", additionalInfo='" + additionalInfo + '\'' +
                '}';
    }

    /**
     * Code 0 here is exactly what isSuccess tests.
     */
    public static MakerError createSuccess(String additionalInfo) {
        return new MakerError(0, "success", 0, "", additionalInfo);
    }

    public static MakerError createSuccess() {
        return createSuccess("");
    }

    /**
     * Joins without a separator: additional info "a" followed by appendAdditionalInfo("b") gives
     * "ab". Returns this so calls can be chained.
     */
    public MakerError appendAdditionalInfo(String info) {
        if (additionalInfo.isEmpty()) {
            additionalInfo = info;
        } else {
            additionalInfo += info;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MakerError)) return false;
        MakerError makerError = (MakerError) o;
        return code == makerError.code;
    }
}
