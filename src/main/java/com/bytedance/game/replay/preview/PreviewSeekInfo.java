/*
 * Pairs a seek result's error code and message, both set once by the constructor.
 */
package com.bytedance.game.replay.preview;

public class PreviewSeekInfo {
    int errorCode;
    String errorInfo;

    public PreviewSeekInfo(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }
}
