/*
 * Result of preparing a preview. ReplayNativePlayer parses it from the JSON string passed to its
 * prepare callback; errorCode and errorInfo report a failure, and the other fields describe the
 * prepared output.
 */
package com.bytedance.game.replay.preview;

public class PreviewPrepareResultInfo {
    public int errorCode;
    public String errorInfo;
    public int texturePtr;
    public double duration;
    public int displayWidth;
    public int displayHeight;

    @Override
    public String toString() {
        return "PreviewPrepareInfo{" +
            "errorCode=" + errorCode +
            ", errorInfo='" + errorInfo +
            "', texturePtr=" + texturePtr +
            ", duration=" + duration +
            ", displayWidth=" + displayWidth +
            ", displayHeight=" + displayHeight +
            '}';
    }
}
