/*
 * Process-wide singleton that logs an error when a capture stays open too long. onEnterCapture
 * sets a volatile flag and schedules a check 10 ms later on its own looper thread. onExitCapture
 * cancels that check and clears the flag. If the check runs while the flag is still set, it logs
 * the warning. Enter and exit calls are expected in pairs.
 */
package com.bytedance.ttgame.record.video;

import android.os.Handler;
import android.util.Log;

import com.bytedance.ttgame.record.video.utils.LooperThread;

public class RenderThreadWatchDog {
    private static final String TAG = "RenderThreadWatchDog";
    private final Runnable watchdogTask = () -> warnIfSlowCapture();
    private final Handler handler;
    private volatile boolean capturing = false;

    /**
     * Waits until the looper thread is ready, so that looper() can back the Handler used for every
     * scheduled check.
     */
    private RenderThreadWatchDog() {
        LooperThread watchDogThread = new LooperThread("watchDog");
        watchDogThread.start();
        watchDogThread.waitUntilReady();
        handler = new Handler(watchDogThread.looper());
    }

    public static RenderThreadWatchDog inst() {
        return RenderThreadWatchDog.Instance.instance;
    }

    private void warnIfSlowCapture() {
        if (capturing) {
            Log.e(TAG, "Last capture took more than 10 ms, please check whether there is any heavy operation logic!");
        }
    }

    public void onEnterCapture() {
        capturing = true;
        // A 10 ms delay, matching the threshold in the log text; a capture that exits sooner
        // cancels the check before it runs.
        handler.postDelayed(watchdogTask, 10);
    }

    public void onExitCapture() {
        // Removing the pending check before clearing the flag keeps a check already queued for
        // this capture from firing.
        handler.removeCallbacks(watchdogTask);
        capturing = false;
    }

    private static class Instance {
        /**
         * Holder class, so the watchdog thread is created on the first inst() call rather than
         * when the outer class loads.
         */
        private static final RenderThreadWatchDog instance = new RenderThreadWatchDog();
    }
}
