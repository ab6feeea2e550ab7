/*
 * Stand-in for the recorder library's render frame trace (com.bytedance.gamerecord.ulien.common),
 * outside code: counts the game frames the hook saw and keeps the time of the last one.
 */
package com.bytedance.gamerecord.ulien.common;

public final class RenderFrameTrace {
    private static volatile long frameCount;
    private static volatile long lastFrameNs;

    private RenderFrameTrace() {
    }

    public static void onRenderFrame() {
        frameCount++;
        lastFrameNs = System.nanoTime();
    }
}
