/*
 * Carries the parameters a GameAudioMixer is created with, plus the final result code and message
 * that the mixer records here when mixing ends. The volatile hasResult flag lets stop deliver a
 * result that arrived before any callback was registered.
 */
package com.bytedance.game.gffmpeg.audio;

public class GameAudioMixConfig {

    int miniTrackCount;
    int sampleRate;
    int channel;
    String outputPath;
    Type type;

    /**
     * Written last, after code and message, while the mixer holds its write lock.
     */
    volatile boolean hasResult;
    volatile int code;
    volatile String message;

    public GameAudioMixConfig(int miniTrackCount, int sampleRate, int channel, Type type, String outputPath) {
        this.miniTrackCount = miniTrackCount;
        this.sampleRate = sampleRate;
        this.channel = channel;
        this.outputPath = outputPath;
        this.type = type;
    }

    public int getMiniTrackCount() {
        return miniTrackCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        WAV,
        AAC
    }
}
