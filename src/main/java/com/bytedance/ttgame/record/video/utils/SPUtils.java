/*
 * Stores and reads the last recording frame rate and frame interval in an app-private
 * SharedPreferences file named by PREF_NAME. Each call looks up the preferences through the given
 * Context, so nothing is cached here.
 */
package com.bytedance.ttgame.record.video.utils;

import android.content.Context;

public class SPUtils {
    private static final String PREF_NAME = "recorder_opt";

    public static final String KEY_LAST_RECORD_FRAME_RATE = "last_record_frame_rate";
    public static final String KEY_LAST_RECORD_FRAME_INTERVAL = "last_record_frame_interval";

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following getLastFrameRate already sees the new value.
     */
    public static void saveLastFrameRate(Context context, int frameRate) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_LAST_RECORD_FRAME_RATE, frameRate)
                .apply();
    }

    /**
     * Returns -1 when no frame rate has been stored yet.
     */
    public static int getLastFrameRate(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_LAST_RECORD_FRAME_RATE, -1);
    }

    /**
     * Returns -1 if no frame interval has been saved yet.
     */
    public static float getLastFrameInterval(Context context) {
        // Reading this key as a float means any value stored under it must have been written as a
        // float, or SharedPreferences throws ClassCastException.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getFloat(KEY_LAST_RECORD_FRAME_INTERVAL, -1f);
    }

}
