/*
 * Runs delayed Runnables on a dedicated HandlerThread and accepts posts even before that thread's
 * looper exists. Until onLooperPrepared creates the Handler, postDelayed parks each task with its
 * delay in pendingTasks. Once the Handler is set, the looper thread drains the queue onto it, and
 * later posts go straight to the Handler. The shared lock guards the moment the Handler is
 * assigned.
 */
package app.hades.downloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DelayedExecutor {

    public LooperThread thread;
    public Object lock = new Object();
    public Handler handler;
    public Queue<PendingTask> pendingTasks = new ConcurrentLinkedQueue<>();

    public DelayedExecutor(String name) {
        this.thread = new LooperThread(name);
    }


    // Tasks posted before the looper is ready are queued and posted once it is
    public void postDelayed(Runnable runnable, long delayMills) {
        // Double-checked: the unlocked test skips the lock once the Handler exists, and the
        // recheck under the lock means a task is queued only while the Handler is still unset.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    pendingTasks.add(new PendingTask(runnable, delayMills));
                    return;
                }
            }
        }

        handler.postDelayed(runnable, delayMills);
    }

    public class PendingTask {
        public Runnable runnable;
        public long delay;

        public PendingTask(Runnable runnable, long delay) {
            this.runnable = runnable;
            this.delay = delay;
        }
    }

    public class LooperThread extends HandlerThread {

        public LooperThread(String name) {
            super(name);
        }

        @Override
        public void onLooperPrepared() {
            super.onLooperPrepared();

            Looper looper = this.getLooper();
            synchronized (lock) {
                handler = new Handler(looper);
            }

            // A queued task's delay counts from when it is drained here, not from its original
            // postDelayed call.
            while (!pendingTasks.isEmpty()) {
                PendingTask pendingTask = pendingTasks.poll();
                handler.postDelayed(pendingTask.runnable, pendingTask.delay);
            }
        }
    }

}
