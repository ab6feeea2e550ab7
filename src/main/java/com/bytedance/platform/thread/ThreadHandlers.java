package com.bytedance.platform.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * The shared handlers ThreadUtils posts to: the main thread, a default worker thread and a
 * low-priority background thread, each made once.
 */
public final class ThreadHandlers {
    /**
     * Volatile for the double-checked locking below, so no thread sees a handler before its
     * constructor has finished.
     */
    private static volatile Handler sMainHandler;
    private static volatile Handler sDefaultHandler;
    private static volatile Handler sBackgroundHandler;

    private ThreadHandlers() {
    }

    public static Handler getDefaultMainHandler() {
        if (sMainHandler == null) {
            synchronized (ThreadHandlers.class) {
                if (sMainHandler == null) {
                    sMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sMainHandler;
    }

    public static Handler getDefaultHandler() {
        if (sDefaultHandler == null) {
            synchronized (ThreadHandlers.class) {
                if (sDefaultHandler == null) {
                    // The thread starts on first use, and nothing in this class quits it.
                    sDefaultHandler = newHandler("platform-default", Process.THREAD_PRIORITY_DEFAULT);
                }
            }
        }
        return sDefaultHandler;
    }

    public static Handler getBackgroundHandler() {
        if (sBackgroundHandler == null) {
            synchronized (ThreadHandlers.class) {
                if (sBackgroundHandler == null) {
                    // THREAD_PRIORITY_BACKGROUND is below the default priority, so work posted
                    // here may wait behind busier threads.
                    sBackgroundHandler = newHandler("platform-background", Process.THREAD_PRIORITY_BACKGROUND);
                }
            }
        }
        return sBackgroundHandler;
    }

    private static Handler newHandler(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is ready
        // when returned.
        return new Handler(thread.getLooper());
    }
}
