/*
 * Deprecated listener that is handed each captured audio block as a byte array, plus ids and
 * format integers.
 */
package com.bytedance.ttgame.audio;

@Deprecated
public interface AudioCallback {

    void onHandleData(long trackId, long userId,
                      int sampleRate, int channels, int bytesPerSample, int oneChannelNumSamples,
                      int dataType, byte[] audioData);

}
