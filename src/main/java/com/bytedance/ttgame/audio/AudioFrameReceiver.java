package com.bytedance.ttgame.audio;

import java.nio.ByteBuffer;

/**
 * A frame receiver for the hook: passes each captured frame (without its timestamp) and each
 * state error of the native capture to the two methods a recorder fills in.
 */
public abstract class AudioFrameReceiver implements AudioFrameCallback {

    public abstract void onFrame(long trackId, long userId, int sampleRate, int channels, int bytesPerSample,
                           int oneChannelNumSamples, int dataType, ByteBuffer audioData);

    public abstract void onError(int state, int errorCode, String msg);

    @Override
    public void onAudioFrame(long trackId, long userId, int sampleRate, int channels, int bytesPerSample,
                             int oneChannelNumSamples, int dataType, ByteBuffer audioData, long timestamp) {
        onFrame(trackId, userId, sampleRate, channels, bytesPerSample, oneChannelNumSamples, dataType, audioData);
    }

    @Override
    public void onStateError(int state, int errorCode, String msg) {
        onError(state, errorCode, msg);
    }
}
