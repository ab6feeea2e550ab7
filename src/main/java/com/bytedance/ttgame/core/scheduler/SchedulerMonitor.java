package com.bytedance.ttgame.core.scheduler;

import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

/**
 * Counts and logs the scheduler's troubles: main-thread tasks that ran too long (kind 0) and
 * tasks a full pool rejected (kind 1), with the executor type they happened on.
 */
class SchedulerMonitor {
    static final int LONG_MAIN_TASK = 0;
    static final int REJECTED = 1;

    private final AtomicInteger longMainTasks = new AtomicInteger();
    private final AtomicInteger rejectedTasks = new AtomicInteger();

    /**
     * A kind other than 0 or 1 is ignored: nothing is counted or logged. Each kind has its own
     * counter, so the numbers in the lines run 1, 2, 3 per kind.
     */
    void commit(int kind, String info, int type) {
        if (kind == LONG_MAIN_TASK) {
            Timber.tag("GScheduler").w("long main task #%d on type %d: %s",
                    longMainTasks.incrementAndGet(), type, info);
        } else if (kind == REJECTED) {
            Timber.tag("GScheduler").w("rejected task #%d on type %d: %s",
                    rejectedTasks.incrementAndGet(), type, info);
        }
    }
}
