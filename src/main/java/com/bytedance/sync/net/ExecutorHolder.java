/*
 * Runs submitted tasks on a single-thread executor obtained through Lazy2 when first requested, so
 * tasks sharing that executor run one at a time in submission order.
 */
package com.bytedance.sync.net;

import com.bytedance.sync.Lazy2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    private static final Lazy2<ExecutorService> executor =  new Lazy2<ExecutorService>() {
        @Override
        protected ExecutorService create(Object... args) {
            return Executors.newSingleThreadExecutor();
        }
    };

    public static void submit(Runnable runnable) {
        executor.get().submit(runnable);
    }
}
