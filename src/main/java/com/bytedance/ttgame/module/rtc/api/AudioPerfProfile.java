package com.bytedance.ttgame.module.rtc.api;

/**
 * Audio quality against device load; AUTO lets the engine choose.
 */
public enum AudioPerfProfile {
    /**
     * AUTO comes first. The others run from low to high quality.
     */
    AUDIO_PERF_PROFILE_AUTO,
    AUDIO_PERF_PROFILE_LOW,
    AUDIO_PERF_PROFILE_MID,
    AUDIO_PERF_PROFILE_HIGH
}
