/*
 * Static helpers that look up executors from the ExecutorServiceInterface registered on
 * BRNManager. They read it again on every call, so an interface set later is picked up. Each
 * getter returns null when no interface is registered or when the interface returns null for that
 * kind. The two execute methods use these getters and fall back to plain Java threading: a new
 * named Thread for immediate work, and a java.util.Timer for delayed work.
 */
package com.bytedance.react.framework.core;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BRNExecutorService {
    private static final String TAG = "BRNExecutorService";

    /**
     * A null task is logged and dropped rather than submitted, so callers get no exception.
     */
    public static void executeByDefaultExecutor(final String threadName, Runnable task) {
        if (task == null) {
            Log.e(TAG, "executeByDefaultExecutor task is null");
            return;
        }
        ExecutorService defaultExecutor = getDefaultExecutor();
        if (defaultExecutor != null) {
            defaultExecutor.execute(task);
        } else {
            Runnable finalTask = task;
            // Without a default executor, each call starts its own thread named threadName, so
            // there is no pooling and no limit on concurrency.
            new Thread(threadName) {
                @Override
                public void run() {
                    finalTask.run();
                }
            }.start();
        }
    }

    /**
     * A null task is logged and dropped. The delay is passed as is to the scheduled executor, or
     * converted to milliseconds for the Timer fallback.
     */
    public static void executeByScheduledExecutor(final String name, Runnable task, long delay, TimeUnit unit) {
        if (task == null) {
            Log.e(TAG, "executeByScheduledExecutor task is null");
            return;
        }
        ScheduledExecutorService scheduledExecutor = getScheduledExecutor();
        if (scheduledExecutor != null) {
            scheduledExecutor.schedule(task, delay, unit);
        } else {
            Runnable finalTask = task;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    finalTask.run();
                }
            };
            // Each fallback call creates a separate Timer, and with it a separate background
            // thread that runs this single task.
            Timer timer = new Timer();
            // For example, a delay of 3 with TimeUnit.SECONDS becomes 3000 ms. A negative delay
            // makes Timer.schedule throw IllegalArgumentException.
            long delayMillis = unit.toMillis(delay);
            timer.schedule(timerTask, delayMillis);
        }
    }

    /**
     * executeByDefaultExecutor uses this getter, so a null result here switches it to the thread
     * fallback.
     */
    public static ExecutorService getDefaultExecutor() {
        BRNManager.ExecutorServiceInterface executorServiceInterface = BRNManager.newInstance().getExecutorServiceInterface();
        ExecutorService defaultExecutor = null;
        if (executorServiceInterface != null) {
            defaultExecutor = executorServiceInterface.getDefaultExecutor();
        }
        return defaultExecutor;
    }

    /**
     * Same lookup as the default executor, but for the background executor. Callers must handle a
     * null result themselves.
     */
    public static ExecutorService getBackGroundExecutor() {
        BRNManager.ExecutorServiceInterface executorServiceInterface = BRNManager.newInstance().getExecutorServiceInterface();
        ExecutorService defaultExecutor = null;
        if (executorServiceInterface != null) {
            defaultExecutor = executorServiceInterface.getBackGroundExecutor();
        }
        return defaultExecutor;
    }

    /**
     * Only a lookup: the main executor comes from the registered interface, and nothing here makes
     * sure it runs on the UI thread.
     */
    public static ExecutorService getMainExecutor() {
        BRNManager.ExecutorServiceInterface executorServiceInterface = BRNManager.newInstance().getExecutorServiceInterface();
        ExecutorService defaultExecutor = null;
        if (executorServiceInterface != null) {
            defaultExecutor = executorServiceInterface.getMainExecutor();
        }
        return defaultExecutor;
    }

    public static ExecutorService getIdleExecutor() {
        BRNManager.ExecutorServiceInterface executorServiceInterface = BRNManager.newInstance().getExecutorServiceInterface();
        ExecutorService defaultExecutor = null;
        if (executorServiceInterface != null) {
            defaultExecutor = executorServiceInterface.getIdleExecutor();
        }
        return defaultExecutor;
    }

    public static ExecutorService getSerialExecutor() {
        BRNManager.ExecutorServiceInterface executorServiceInterface = BRNManager.newInstance().getExecutorServiceInterface();
        ExecutorService defaultExecutor = null;
        if (executorServiceInterface != null) {
            defaultExecutor = executorServiceInterface.getSerialExecutor();
        }
        return defaultExecutor;
    }

    /**
     * executeByScheduledExecutor uses this getter, so a null result here switches it to the Timer
     * fallback.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        BRNManager.ExecutorServiceInterface executorServiceInterface = BRNManager.newInstance().getExecutorServiceInterface();
        ScheduledExecutorService scheduledExecutorService = null;
        if (executorServiceInterface != null) {
            scheduledExecutorService = executorServiceInterface.getScheduledExecutor();
        }
        return scheduledExecutorService;
    }
}
