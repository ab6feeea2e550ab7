/*
 * Callback that receives a screenshot result: a success flag, the image width and height, and the
 * file path.
 */
package com.bytedance.ttgame.record.video;

public interface ScreenShotCallback {
    void onResult(boolean success, int width, int height, String path);
}
