package com.bytedance.ttgame.module.rtc.api;

/**
 * How the voice of range audio is sent or received: to and from the team only, or to and from
 * everyone in range.
 */
public enum RangeAudioMode {
    /**
     * UNDEFINED means no mode was set. It is neither team nor world.
     */
    RANGE_AUDIO_MODE_UNDEFINED,
    RANGE_AUDIO_MODE_TEAM,
    RANGE_AUDIO_MODE_WORLD
}
