package com.bytedance.ttgame.sdk.module.utils;

import android.os.SystemClock;

/**
 * Guards against a double tap: a second call within the interval counts as the same click.
 */
public class AntiShakeUtil {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Static, so one timestamp is shared by every caller. A tap on one button blocks a tap on
     * another within 500 ms.
     */
    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move the timestamp. With taps at 0, 400 and 800 ms, the first
        // is accepted, the second rejected and the third accepted.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
