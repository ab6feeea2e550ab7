package com.bytedance.apm.thread;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.LinkedTransferQueue;

public class SerialTaskThread {

    private final BlockingQueue<Runnable> taskQueue;
    private final Thread thread;

    public SerialTaskThread(String threadName) {
        // LinkedTransferQueue needs API 21. Both queues are unbounded, so enqueue returns true
        // unless the runnable is null, which offer rejects by throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            taskQueue = new LinkedTransferQueue<>();
        } else {
            taskQueue = new LinkedBlockingQueue<>();
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The thread never ends. An interrupt only logs and waits again, and an
                // exception thrown by a task is logged so the next task still runs.
                while (true) {
                    try {
                        Runnable runnable = taskQueue.take();
                        runnable.run();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }

            }
        }, threadName);
    }

    public void start() {
        thread.start();
    }

    public final boolean enqueue(Runnable runnable) {
        return taskQueue.offer(runnable);
    }
}
