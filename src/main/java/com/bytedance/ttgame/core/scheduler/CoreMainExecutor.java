/*
 * Runs Executor tasks on the Android main thread: type 3 posts each task to a main-looper Handler,
 * and type 4 registers a one-shot idle handler so the task runs when the main queue next goes
 * idle. Both paths wrap the task in MainRunnable, which times the run and reports any task over 50
 * ms to SchedulerService.monitor. create() accepts only types 3 and 4. An instance built directly
 * with another type ignores every execute() call. Before API 23 the main queue is reached through
 * Looper.myQueue() on the main thread, or otherwise through a reflected field cached in mainQueue.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import timber.log.Timber;

// 在主线程(type 3)或主线程空闲时(type 4)执行任务
class CoreMainExecutor implements Executor {
    /**
     * Threshold in milliseconds; only runs strictly longer than this are reported.
     */
    private static final long LONG_MAIN_TASK_TIME = 50;

    private final int type;
    private final Handler mainHandler;
    /**
     * Filled lazily, and only on the pre-API-23 path when called off the main thread. It is
     * volatile so the double-checked lock below publishes it to other threads.
     */
    private volatile MessageQueue mainQueue = null;

    public CoreMainExecutor(int type) {
        this.type = type;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        if (type == 3) {
            mainHandler.post(new MainRunnable(command, this.type));
        } else if (type == 4) {
            // Looper.getQueue() exists only from API 23 (M), so older releases need another way to
            // reach the main queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mainHandler.getLooper().getQueue().addIdleHandler(new CoreIdleHandler(command, this.type));
            } else {
                // Looper.myQueue() returns the calling thread's queue, which is the main queue
                // only when this check holds.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Looper.myQueue().addIdleHandler(new CoreIdleHandler(command, this.type));
                } else {
                    // Double-checked locking on the class object means the reflection runs once,
                    // and only while no queue has been found yet.
                    if (mainQueue == null) {
                        synchronized (CoreMainExecutor.class) {
                            if (mainQueue == null) {
                                mainQueue = getMainMessageQueueUnderLowAndroidBuild();
                            }
                        }
                    }

                    // When the lookup returned null, the command is not scheduled. mainQueue stays
                    // null, so the next call tries reflection again.
                    if (mainQueue != null) {
                        mainQueue.addIdleHandler(new CoreIdleHandler(command, this.type));
                    }
                }
            }
        }
    }

    /**
     * Reads the main Looper's private mQueue field through reflection. Any Throwable is logged and
     * turned into a null return.
     */
    private MessageQueue getMainMessageQueueUnderLowAndroidBuild() {
        try {
            Class<?> clazz = Class.forName("android.os.Looper");
            Field field = clazz.getDeclaredField("mQueue");
            field.setAccessible(true);
            return (MessageQueue) field.get(mainHandler.getLooper());
        } catch (Throwable e) {
            Timber.tag("GScheduler").e("reflect get main queue failed, ", e.getMessage());
        }

        return null;
    }

    static Executor create(int type) {
        if (3 != type && 4 != type) {
            throw new UnsupportedOperationException("can not create MainExecutor for type " + type);
        }

        return new CoreMainExecutor(type);
    }

    /**
     * Timing uses uptimeMillis, which does not count deep sleep. A null target is skipped and
     * nothing is reported. A slow run is committed with code 0, the target's toString() and the
     * executor type.
     */
    static class MainRunnable implements Runnable {
        private final Runnable target;
        private final int type;

        public MainRunnable(Runnable target, int type) {
            this.target = target;
            this.type = type;
        }

        @Override
        public void run() {
            long start = SystemClock.uptimeMillis();
            if (target != null) {
                target.run();
                long duration = SystemClock.uptimeMillis() - start;
                if (duration > LONG_MAIN_TASK_TIME) {
                    SchedulerService.monitor.commit(0, target.toString(), type);
                }
            }
        }
    }

    /**
     * queueIdle returns false, which tells the MessageQueue to remove this handler after its first
     * call, so each command runs once.
     */
    static class CoreIdleHandler implements MessageQueue.IdleHandler {
        private final MainRunnable target;

        public CoreIdleHandler(Runnable target, int type) {
            this.target = new MainRunnable(target, type);
        }

        @Override
        public boolean queueIdle() {
            target.run();
            return false;
        }
    }
}
