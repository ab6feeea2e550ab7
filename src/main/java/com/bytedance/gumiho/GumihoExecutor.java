package com.bytedance.gumiho;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The Gumiho services' scheduler for delayed work (one daemon thread).
 */
public class GumihoExecutor {
    /**
     * A single thread, so tasks run one at a time and a long task delays the rest.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gumiho-scheduler");
        // A daemon thread does not keep the process from exiting. Tasks still pending at exit do
        // not run.
        t.setDaemon(true);
        return t;
    });

    public static ScheduledExecutorService getScheduler() {
        return SCHEDULER;
    }
}
