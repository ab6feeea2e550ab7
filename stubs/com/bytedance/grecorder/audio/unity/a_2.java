/*
 * Stand-in for the Unity recorder library's audio source (com.bytedance.grecorder.audio.unity),
 * outside code: turns the game's voice on and off through its listener and counts what it sends;
 * the sample rate is the one the game's voice config names (48000 until then).
 */
package com.bytedance.grecorder.audio.unity;

import org.json.JSONObject;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public interface c {
        void enableUnityVoice();

        void disableUnityVoice();
    }

    private c listener;
    private volatile int sampleRate = 48000;
    private long samples;

    private a_2() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    public void setUnityListener(c listener) {
        this.listener = listener;
    }

    public void enableUnityVoice() {
        if (listener != null) {
            listener.enableUnityVoice();
        }
    }

    public void disableUnityVoice() {
        if (listener != null) {
            listener.disableUnityVoice();
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public synchronized void recordVoice(int channels, float[] buffer, int updatedSamples, int rate, long timeNanos) {
        samples += updatedSamples;
    }

    public synchronized void recordVoice(int channels, byte[] buffer, int updatedBytes, int bitsPerSample,
                                         int length, long timeNanos) {
        samples += updatedBytes / Math.max(1, channels * bitsPerSample / 8);
    }

    public void recordVoiceConfig(String param) {
        try {
            int rate = new JSONObject(param).optInt("sampleRate", sampleRate);
            if (rate > 0) {
                sampleRate = rate;
            }
        } catch (Exception e) {
            com.bytedance.grecorder.base.log.a_2.e("voice config: " + e.getMessage());
        }
    }
}
