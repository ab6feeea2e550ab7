package com.bytedance.ttgame.module.rtc.api;

/**
 * Volume of one speaker in a room, 0 to 255.
 */
public class AudioVolumeInfo {
    /**
     * The fields are public and mutable, and nothing here clamps volume to 0 to 255.
     */
    public String uid;
    public int volume;

    public AudioVolumeInfo(String uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "AudioVolumeInfo{uid='" + uid + "', volume=" + volume + "}";
    }
}
