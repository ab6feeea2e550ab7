package com.bytedance.ttgame.audio;

import java.nio.ByteBuffer;

/**
 * Receives the audio frames the hook captures, in the direct buffer shared with native code
 * (valid only during the call), and the errors of the native capture.
 */
public interface AudioFrameCallback {

    void onAudioFrame(long trackId, long userId,
                      int sampleRate, int channels, int bytesPerSample, int oneChannelNumSamples,
                      int dataType, ByteBuffer audioData, long timestamp);

    void onStateError(int state, int errorCode, String msg);
}
