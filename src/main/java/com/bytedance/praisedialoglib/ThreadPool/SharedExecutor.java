package com.bytedance.praisedialoglib.ThreadPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's shared background executor.
 */
public final class SharedExecutor {
    private static final ExecutorService NORMAL_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "praise-dialog");
        t.setDaemon(true);
        return t;
    });

    private SharedExecutor() {
    }

    public static ExecutorService getNormalExecutor() {
        return NORMAL_EXECUTOR;
    }
}
