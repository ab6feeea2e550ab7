/*
 * Builds the scheduler's worker pools by type: 0 for default work, 1 for background work and 2 for
 * serial work. Each pool starts with core size equal to max size. In elastic pools, beforeExecute
 * moves that size up or down by one thread, between the default size and a ceiling, based on queue
 * length, saturation and a memory level. Rejected tasks go to FallbackRejectHandler, which hands
 * them to AsyncTask.THREAD_POOL_EXECUTOR and reports them. CoreScheduledThreadPoolExecutor keeps
 * timing on one scheduler thread and uses TransferFuture to run each due task on a separate pool.
 * CoreThreadFactory names the workers and picks their priority by type.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.AsyncTask;
import android.os.Process;
import android.os.SystemClock;

import com.bytedance.ttgame.core.coredata.SdkCoreData;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

class CoreThreadPoolExecutor extends ThreadPoolExecutor {
    private static final int CPU_SIZE = Runtime.getRuntime().availableProcessors();
    private static final RejectedExecutionHandler defaultHandler = new FallbackRejectHandler();
    /**
     * Minimum time in milliseconds since the last growth before the pool may shrink.
     */
    private static final long DECREASE_INTERVAL = 5000;
    private final int defaultCoreSize;
    private final int maxCoreSize;
    /**
     * Only pools whose ceiling differs from their starting size resize. The serial pool (1, 1)
     * never does.
     */
    private final boolean elastic;
    private final int type;

    /**
     * These count busy and idle checks since the last resize, not consecutive ones. Both reset
     * after each resize.
     */
    private final AtomicInteger intensiveCount = new AtomicInteger(0);
    private final AtomicInteger notIntensiveCount = new AtomicInteger(0);

    private final SchedulerMonitor monitor = new SchedulerMonitor();

    /**
     * Lets only one worker resize at a time. A worker that loses the compareAndSet skips its
     * resize.
     */
    private final AtomicBoolean threadAdjusting = new AtomicBoolean(false);
    /**
     * Set at construction and on each growth. It is read only by the shrink check.
     */
    private volatile long lastTimeIncrease = SystemClock.uptimeMillis();

    private CoreThreadPoolExecutor(int core, int max, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                   RejectedExecutionHandler handler, int type) {
        // The ceiling is not passed to the superclass; core is used as both core and max. With a
        // 256-slot queue, a task arriving while all threads are busy and the queue is full goes to
        // the reject handler.
        super(core, core, keepAliveTime, unit, workQueue, threadFactory, handler);

        this.type = type;

        defaultCoreSize = core;
        maxCoreSize = max;
        elastic = core != max;

        // Lets even core threads end after keepAliveTime when idle, so a quiet pool can drop to
        // zero threads.
        allowCoreThreadTimeOut(true);
    }

    /**
     * Unknown types return null, while types 3 and 4 throw because the main-thread executor
     * handles those.
     */
    static CoreThreadPoolExecutor create(int type) {
        switch (type) {
            case 0:
                // On a 4-CPU device this pool starts at 4 threads and may grow to 17.
                return new CoreThreadPoolExecutor(CPU_SIZE, CPU_SIZE * 4 + 1, 30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new CoreThreadFactory("DEFAULT", type),
                        defaultHandler, type);

            case 2:
                return new CoreThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new CoreThreadFactory("SERIAL", type), defaultHandler, type);

            case 1:
                // On a 4-CPU device this pool ranges from 4 to 9 threads and idles out after 15 s
                // instead of 30 s.
                return new CoreThreadPoolExecutor(CPU_SIZE, CPU_SIZE * 2 + 1, 15, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256),
                        new CoreThreadFactory("BACKGROUND", type), defaultHandler, type);

            case 3:
            case 4:
                throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);

            default:
                break;
        }
        return null;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (!elastic) {
            return;
        }

        try {
            // Example: core 4, 10 queued (more than 8), 4 active and 4 threads gives saturation
            // (10+4)/4 = 3.5, which is over 3. If getMemoryLevel() is also below 15 the busy count
            // rises, and on the fifth such check (more than 4) the pool grows by one.
            if ((getQueue().size() > (getCorePoolSize() * 2) && (getSaturation() > 3f) && SdkCoreData.getInstance().getMemoryLevel() < 15)) {//runnable数量 > 核心线程数*2 + 饱和度>3
                if (intensiveCount.incrementAndGet() > getCorePoolSize()) {
                    increaseThread();
                    intensiveCount.set(0);//本次添加后需要重新计数
                    notIntensiveCount.set(0);
                }
            } else if ((getCorePoolSize() > defaultCoreSize) && (SystemClock.uptimeMillis() - lastTimeIncrease) > DECREASE_INTERVAL && getSaturation() < 1) {//如果上次增加线程时间距离现在超过5秒并且饱和度低
                if (notIntensiveCount.incrementAndGet() > getCorePoolSize()) {
                    decreaseThread();
                    intensiveCount.set(0);
                    notIntensiveCount.set(0);
                }
            }
        } catch (Throwable e) {
            // Any failure in the check is only logged. The task still runs because beforeExecute
            // returns normally.
            Timber.tag("GScheduler").e(e.getMessage());
        }
    }

    SchedulerMonitor getMonitor() {
        return monitor;
    }

    /**
     * Counts queued plus running tasks per live thread. A value above 1 means work is waiting.
     */
    private float getSaturation() {
        return (float) (getQueue().size() + getActiveCount()) / getPoolSize();
    }

    /**
     * Raises max before core, and decreaseThread lowers core before max, so core never exceeds max
     * at any point.
     */
    private void increaseThread() {
        int current = getCorePoolSize();
        if (current < maxCoreSize && threadAdjusting.compareAndSet(false, true)) {
            lastTimeIncrease = SystemClock.uptimeMillis();
            setMaximumPoolSize(current + 1);
            setCorePoolSize(current + 1);
            threadAdjusting.set(false);
        }
    }

    private void decreaseThread() {
        int current = getCorePoolSize();
        if (current > defaultCoreSize && threadAdjusting.compareAndSet(false, true)) {
            setCorePoolSize(current - 1);
            setMaximumPoolSize(current - 1);
            threadAdjusting.set(false);
        }
    }

    /**
     * Forwards scheduling state (delay, ordering, cancel, get) to the wrapped task. run() only
     * hands the wrapped task to the target pool, so the scheduler thread does not execute task
     * bodies itself. If the target executor has been garbage-collected, run() does nothing.
     */
    static class TransferFuture<V> implements RunnableScheduledFuture<V> {
        private final RunnableScheduledFuture<V> outerTask;
        private final WeakReference<ExecutorService> serviceWeakReference;

        public TransferFuture(RunnableScheduledFuture<V> outerTask, ExecutorService executor) {
            this.outerTask = outerTask;
            this.serviceWeakReference = new WeakReference<>(executor);
        }

        @Override
        public boolean isPeriodic() {
            return outerTask.isPeriodic();
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return outerTask.getDelay(unit);
        }

        @Override
        public int compareTo(Delayed o) {
            return outerTask.compareTo(o);
        }

        @Override
        public void run() {
            if (serviceWeakReference.get() != null) {
                serviceWeakReference.get().execute(() -> outerTask.run());
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return outerTask.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return outerTask.isCancelled();
        }

        @Override
        public boolean isDone() {
            return outerTask.isDone();
        }

        @Override
        public V get() throws ExecutionException, InterruptedException {
            return outerTask.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            return outerTask.get(timeout, unit);
        }
    }

    static class CoreScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
        private final ThreadPoolExecutor executor;

        private CoreScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory,
                                                RejectedExecutionHandler handler, ThreadPoolExecutor executor
        ) {
            super(corePoolSize, threadFactory, handler);
            this.executor = executor;
        }

        /**
         * One scheduler thread is enough because it only hands tasks off. Its threads are named
         * GSCHEDULED-0 and so on, with default priority.
         */
        static CoreScheduledThreadPoolExecutor create(ThreadPoolExecutor executor) {
            return new CoreScheduledThreadPoolExecutor(1, new CoreThreadFactory("SCHEDULED", 0),
                    defaultHandler, executor);
        }

        /**
         * Both decorateTask overloads wrap the task, so Runnable and Callable schedules both move
         * to the target executor when due.
         */
        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
            return new TransferFuture<>(task, executor);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> callable, RunnableScheduledFuture<V> task) {
            return new TransferFuture<>(task, executor);
        }
    }

    /**
     * Names threads "G" + name + "-" + a counter starting at 0, for example GDEFAULT-0. Only type
     * 1 gets BackgroundThread; every other type gets DefaultThread.
     */
    static class CoreThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(0);
        private final String namePrefix;
        private final int type;

        CoreThreadFactory(String name, int type) {
            this.namePrefix = "G" + name + "-";
            this.type = type;
        }

        @Override
        public Thread newThread(Runnable r) {
            String name = namePrefix + threadNumber.getAndIncrement();

            Thread target;
            if (type == 1) {
                target = new BackgroundThread(r, name);
            } else {
                target = new DefaultThread(r, name);
            }

            // A new thread inherits daemon status from the thread that creates it, so this forces
            // every worker to be non-daemon.
            if (target.isDaemon()) {
                target.setDaemon(false);
            }

            return target;
        }
    }

    static class FallbackRejectHandler implements RejectedExecutionHandler {
        private FallbackRejectHandler() {
        }

        /**
         * Logs the rejection and then runs the task on AsyncTask.THREAD_POOL_EXECUTOR. The monitor
         * records code 1 with the queue's toString() and the pool type. The task is submitted
         * before the report, so a failed report still leaves it submitted.
         */
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            Timber.tag("GScheduler").e("Task " + r.toString() + " rejected from " + e.toString());
            AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
            ((CoreThreadPoolExecutor)e).getMonitor().commit(1, e.getQueue().toString(), ((CoreThreadPoolExecutor)e).type);
        }
    }

    static class DefaultThread extends Thread {
        public DefaultThread(Runnable target, String name) {
            super(target, name);
        }

        @Override
        public void run() {
            // Process.setThreadPriority with one argument applies to the calling thread, so it is
            // set here, inside the new thread, before the pool's worker loop starts.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            super.run();
        }
    }

    static class BackgroundThread extends Thread {
        public BackgroundThread(Runnable target, String name) {
            super(target, name);
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
