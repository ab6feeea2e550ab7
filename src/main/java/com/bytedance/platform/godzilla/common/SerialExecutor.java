/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor that defaults to
 * a single thread named godzilla_serialExecutor. execute wraps each task so that, when it finishes
 * or throws, it polls and dispatches the next queued task. The queue and the active task are
 * guarded by the instance lock.
 */
package com.bytedance.platform.godzilla.common;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 保证任务串行的线程池
 */
public final class SerialExecutor implements Executor {

    private static SerialExecutor instance;

    //当前正在运行的任务
    private Runnable active;

    //任务需要在哪个线程池中运行
    private Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable r) {
        return new Thread(r, "godzilla_serialExecutor");
      }
    });

    //任务队列
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    private SerialExecutor() {
    }

    public static SerialExecutor getInstance(){
        if (instance == null){
            synchronized (SerialExecutor.class){
                if (instance == null){
                    instance = new SerialExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Only tasks dispatched after this call run on the new executor.
     */
    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public synchronized void execute(final Runnable r) {
        tasks.offer(new Runnable() {
            public void run() {
                // The task's throwables are dropped, so the chain continues.
                try {
                    r.run();
                } catch (Throwable e){
                    //do nothing
                } finally {
                    scheduleNext();
                }
            }
        });
        // Starts the chain only when nothing is running. For example, if A and B are submitted in
        // turn, A is dispatched and B waits until A's finally polls it.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, which lets the next execute restart the
        // chain.
        if ((active = tasks.poll()) != null) {
            executor.execute(active);
        }
    }
}
