/*
 * A thread that prepares a Looper, releases callers blocked in waitUntilReady, and then loops
 * until quit. It reports start, ready and end events. The ready flag is written under a lock
 * paired with a condition. The onLooperPrepared hook runs on this thread while the lock is held
 * and before waiters are signalled, so a subclass can finish its setup, as HandlerWrapper does
 * when it creates its Handler, before any waiter resumes. Uncaught exceptions on the thread are
 * logged and reported as an error.
 */
package com.bytedance.ttgame.record.video.utils;

import android.os.Looper;
import android.util.Log;

import com.bytedance.gamerecord.ulien.utils.ErrorReporter;
import com.bytedance.gamerecord.ulien.utils.EventReporter;
import com.bytedance.ttgame.record.video.codec.UlienRecordError;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LooperThread extends Thread {
    private static final String TAG = "LooperThread";

    private final Lock lock = new ReentrantLock();
    private final Condition readyCondition = lock.newCondition();

    private Looper threadLooper;
    /**
     * Volatile so isReady can read it without taking the lock.
     */
    private volatile boolean ready;

    public LooperThread(final String name) {
        super(name);
        setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                threadExceptionCatchAndReport(thread, throwable);
            }
        });

    }


    @Override
    public void run() {
        UlienLog.i(TAG, "==> thread " + getName() + " start");

        EventReporter.event("threadStart")
                .put("thread_name", getName())
                .send();

        // Looper.prepare must run on this thread before myLooper returns a non-null looper.
        // threadLooper is set before ready, so the hook and woken waiters can see it.
        Looper.prepare();
        threadLooper = Looper.myLooper();

        lock.lock();
        try {
            ready = true;
            onLooperPrepared();
            // Signalled only after the hook returns, so waiters never run ahead of subclass setup.
            readyCondition.signalAll();
        } finally {
            lock.unlock();
        }
        EventReporter.event("threadReady")
                .put("thread_name", getName())
                .send();

        // Blocks here until the looper is quit, for example through HandlerWrapper.quitSafely.
        Looper.loop();

        lock.lock();
        try {
            // After the loop ends, ready goes back to false, so isReady reports false once the
            // thread is winding down.
            ready = false;
            readyCondition.signal();
        } finally {
            lock.unlock();
        }

        UlienLog.i(TAG, "==> thread " + getName() + " finish");

        EventReporter.event("threadEnd")
                .put("thread_name", getName())
                .send();
    }

    public void waitUntilReady() {
        lock.lock();
        try {
            // The loop handles spurious wakeups. The isAlive test makes the call return at once if
            // the thread has not started or has already ended, so the caller can get back with
            // ready still false.
            while (!ready && isAlive()) {
                readyCondition.await();
            }
        } catch (InterruptedException e) {

            // On interrupt the wait ends and the method returns without the looper being ready.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public Looper looper() {
        return threadLooper;
    }

    public boolean isReady() {
        return ready;
    }

    protected void onLooperPrepared() {
    }

    /**
     * Logs the throwable, reports a UlienRecordError built with code 104 to ErrorReporter, and
     * sends a video_encode_error event carrying the code's description, the throwable's message
     * and its full stack trace.
     */
    public static void threadExceptionCatchAndReport(Thread thread, Throwable throwable) {
        UlienLog.e(TAG, "threadExceptionCatchAndReport: thread[" + thread.getName() + "] exception: " + throwable.getMessage(), throwable);
        String message = UlienRecordError.code2desc(104) + ", " + throwable.getMessage();
        UlienRecordError error = UlienRecordError.create(104, throwable.getMessage(), throwable);
        ErrorReporter.getInstance().report(error);
        final String exceptionStack = android.util.Log.getStackTraceString(throwable);
        EventReporter.event("video_encode_error")
                .put("message", message)
                .put("error_stack", exceptionStack)
                .send();
    }
}
