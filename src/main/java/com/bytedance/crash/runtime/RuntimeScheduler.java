package com.bytedance.crash.runtime;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * The crash monitor's own background thread ("npth_default"): reports are built and uploaded
 * there. It starts on first use; work given to runWhenReady before then waits for it.
 */
public final class RuntimeScheduler {

    private static HandlerThread sThread;
    private static Handler sHandler;
    private static final List<Runnable> sPending = new ArrayList<>();

    private RuntimeScheduler() {
    }

    public static synchronized HandlerThread getDefaultHandlerThread() {
        if (sThread == null) {
            sThread = new HandlerThread("npth_default");
            sThread.start();
            sHandler = new Handler(sThread.getLooper());
            // Work given to runWhenReady before the thread existed is posted first, in the order
            // it came.
            for (Runnable r : sPending) {
                sHandler.post(r);
            }
            sPending.clear();
        }
        return sThread;
    }

    public static Handler getDefaultHandler() {
        // Makes sure the thread and sHandler exist before sHandler is read.
        getDefaultHandlerThread();
        return sHandler;
    }

    /**
     * False until something starts the thread; runWhenReady alone never starts it.
     */
    public static synchronized boolean isReady() {
        return sHandler != null;
    }

    public static synchronized void runWhenReady(Runnable r) {
        if (sHandler != null) {
            sHandler.post(r);
        } else {
            sPending.add(r);
        }
    }

    public static void post(Runnable r) {
        getDefaultHandler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        getDefaultHandler().postDelayed(r, delayMillis);
    }

    /**
     * Removes only tasks posted and not yet run. It starts the thread if it has not started.
     */
    public static void removeTask(Runnable r) {
        getDefaultHandler().removeCallbacks(r);
    }
}
