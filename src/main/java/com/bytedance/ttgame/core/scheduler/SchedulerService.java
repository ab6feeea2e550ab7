package com.bytedance.ttgame.core.scheduler;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's threads, one executor per type, made on first use: 0 default pool, 1 background
 * pool, 2 serial, 3 main thread, 4 main thread when idle. Scheduled tasks wait on one timer
 * thread and then run on the default pool.
 */
public class SchedulerService {
    private static final int TYPE_COUNT = 5;

    static final SchedulerMonitor monitor = new SchedulerMonitor();

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile SchedulerService sInstance;

    private final ExecutorService[] executors = new ExecutorService[TYPE_COUNT];
    private volatile ScheduledExecutorService scheduledExecutor;

    private SchedulerService() {
    }

    public static SchedulerService getInstance() {
        if (sInstance == null) {
            synchronized (SchedulerService.class) {
                if (sInstance == null) {
                    sInstance = new SchedulerService();
                }
            }
        }
        return sInstance;
    }

    /**
     * The executor of a type; an unknown type gives the default pool.
     */
    public ExecutorService getExecutor(int type) {
        // A type out of 0..4, for example -1 or 5, falls back to the default pool, so the result
        // is never null.
        if (type < 0 || type >= TYPE_COUNT) {
            type = 0;
        }
        // The array is the lock, so that each type gets exactly one executor even when first uses
        // race.
        synchronized (executors) {
            if (executors[type] == null) {
                // Types 3 and 4 are wrapped so that they can be handed out as an ExecutorService
                // like the pools.
                if (type == 3 || type == 4) {
                    executors[type] = new MainExecutorService(CoreMainExecutor.create(type));
                } else {
                    executors[type] = CoreThreadPoolExecutor.create(type);
                }
            }
            return executors[type];
        }
    }

    public ScheduledExecutorService getScheduledExecutor() {
        // This is double-checked on this instance. The cast needs the type-0 executor to be a
        // CoreThreadPoolExecutor, as getExecutor(0) creates it, and this also creates the default
        // pool when it does not exist yet.
        if (scheduledExecutor == null) {
            synchronized (this) {
                if (scheduledExecutor == null) {
                    scheduledExecutor = CoreThreadPoolExecutor.CoreScheduledThreadPoolExecutor
                            .create((CoreThreadPoolExecutor) getExecutor(0));
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * The main-thread executors as ExecutorService; they live as long as the main looper, so
     * shutdown does nothing.
     */
    private static class MainExecutorService extends AbstractExecutorService {
        private final Executor executor;

        MainExecutorService(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }

        /**
         * Shutdown is a no-op and isShutdown stays false, so submit keeps working after any
         * shutdown call.
         */
        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return false;
        }
    }
}
