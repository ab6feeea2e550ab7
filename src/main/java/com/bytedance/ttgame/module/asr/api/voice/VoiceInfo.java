/*
 * A serializable value that pairs a voice id with its duration in milliseconds. The duration is
 * fixed at construction, but the id can be replaced later through setVoiceId.
 */
package com.bytedance.ttgame.module.asr.api.voice;

import java.io.Serializable;

public class VoiceInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 8001351174740948712L;

    public VoiceInfo(long durationMs, String voiceId) {
        this.durationMs = durationMs;
        this.voiceId = voiceId;
    }

    private final long durationMs;
    private String voiceId;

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
