/*
 * Serializable record of one voice clip: its length in milliseconds and its voice id.
 */
package com.bytedance.ttgame.module.voice.api;

import java.io.Serializable;

public class VoiceInfo implements Serializable {
    private static final long serialVersionUID = 8001351174740948712L;

    private final long durationMs;
    /**
     * Not final, unlike durationMs, so the id can be set after construction.
     */
    private String voiceId;

    public VoiceInfo(long durationMs, String voiceId) {
        this.durationMs = durationMs;
        this.voiceId = voiceId;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }
}
