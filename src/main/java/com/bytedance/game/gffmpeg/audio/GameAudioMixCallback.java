/*
 * Callback through which the mixer reports its final result code and message.
 */
package com.bytedance.game.gffmpeg.audio;

public interface GameAudioMixCallback {
    void onMixFinished(int code, String msg);
}
