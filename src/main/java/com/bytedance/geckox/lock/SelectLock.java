/*
 * Gives blocking, exclusive access for a named selection. The caller gets a SelectLock, and only
 * after three locks are held: a global mutex, a FileLock for the name and a per-name in-process
 * lock. release() gives them back in reverse order. Because the mutex is shared by every name,
 * only one SelectLock is held at a time in the process, across all names. Every acquire must be
 * matched by release on the same thread, since the mutex is a ReentrantLock owned by the thread
 * that took it.
 */
package com.bytedance.geckox.lock;

import com.bytedance.geckox.utils.FileLock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SelectLock {
    public static final String SELECT_LOCK_NAME = "select.lock";

    /**
     * Per-name locks are created on first use and never removed. Access is guarded by MUTEX, which
     * both acquire and release hold.
     */
    private static final Map<String, Lock> LOCKS = new HashMap<>();

    private static ReentrantLock MUTEX = new ReentrantLock();

    private String name;

    private FileLock fileLock;

    private SelectLock(String name, FileLock fileLock) {
        this.name = name;
        this.fileLock = fileLock;
    }

    public static SelectLock acquire(String name) {
        // MUTEX stays held on success until release()
        MUTEX.lock();

        try {
            FileLock fileLock = FileLock.lock(name);

            Lock lock = LOCKS.get(name);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(name, lock);
            }
            lock.lock();

            return new SelectLock(name, fileLock);
        } catch (Throwable t) {
            // If any step fails, the mutex is freed before rethrowing, so a failed acquire leaves
            // no global hold behind.
            MUTEX.unlock();
            throw t;
        }
    }

    public void release() {
        try {
            // The file lock is freed first and the mutex last, in the finally block, so the mutex
            // is released even if unlocking the file lock throws.
            fileLock.unlock();
            fileLock.release();

            Lock lock = LOCKS.get(name);
            if (lock != null) {
                lock.unlock();
            }
        } finally {
            MUTEX.unlock();
        }
    }
}
