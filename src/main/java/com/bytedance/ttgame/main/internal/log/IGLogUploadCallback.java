package com.bytedance.ttgame.main.internal.log;

/**
 * Told how an upload of the SDK's log files ended and how many files it carried.
 */
public interface IGLogUploadCallback {
    /**
     * Both the outcome and the file count arrive in this single call.
     */
    void onCallback(boolean isSuccess, int fileCount);
}
