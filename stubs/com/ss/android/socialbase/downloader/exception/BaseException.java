/*
 * Stand-in for the downloader library (com.ss.android.socialbase.downloader), outside code. Why a download failed.
 */
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
