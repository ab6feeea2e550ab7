/*
 * Stand-in for the recorder library's clock (com.bytedance.gamerecord.ulien.common), outside
 * code: frame times in nanoseconds with the paused time taken off.
 */
package com.bytedance.gamerecord.ulien.common;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentPts() {
        return System.nanoTime() - AudioLogger.pausedNanos();
    }

    /**
     * Time of the first captured audio frame; -1: this build captures no audio with the video.
     */
    public static long firstAudioPts() {
        return -1;
    }
}
