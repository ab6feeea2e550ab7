/*
 * Submits Runnables to one shared executor, fetched from SharedExecutor once when the class loads;
 * a null Runnable is ignored.
 */
package com.bytedance.praisedialoglib.ThreadPool;

import java.util.concurrent.ExecutorService;

public class ThreadPoolUtils {
    private static ExecutorService executor = SharedExecutor.getNormalExecutor();

    public static void submitRunnable(Runnable runnable) {
        if (runnable != null)
            executor.submit(runnable);
    }
}
