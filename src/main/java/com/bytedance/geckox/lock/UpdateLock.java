/*
 * Gives non-blocking, exclusive access for an update under a given name. acquire returns null when
 * the name is busy instead of waiting. It pairs a per-name in-process ReentrantLock with a
 * FileLock from FileLock.tryLock. Both are taken while synchronized on the LOCKS map, and release
 * frees them under the same monitor.
 */
package com.bytedance.geckox.lock;

import com.bytedance.geckox.utils.ErrorReporter;
import com.bytedance.geckox.utils.FileLock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UpdateLock {
    public static final String UPDATE_LOCK_NAME = "update.lock";

    private static final Map<String, Lock> LOCKS = new HashMap<>();

    private String name;

    private FileLock fileLock;

    private UpdateLock(String name, FileLock fileLock) {
        this.name = name;
        this.fileLock = fileLock;
    }

    public static UpdateLock acquire(String name) {
        synchronized (LOCKS) {
            Lock lock = LOCKS.get(name);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(name, lock);
            }

            // tryLock fails at once if another thread holds this name. The same thread can take it
            // again, because the lock is reentrant.
            boolean locked = lock.tryLock();
            if (!locked) {
                return null;
            }

            FileLock fileLock = null;
            try {
                // A null result means the file lock was not granted. An exception is reported and
                // also treated as not acquired. Either way the in-process lock is undone, so a
                // null return never leaves a lock held.
                fileLock = FileLock.tryLock(name);
            } catch (Exception e) {
                lock.unlock();
                ErrorReporter.report(new RuntimeException(e));
                return null;
            }
            if (fileLock == null) {
                lock.unlock();
                return null;
            }

            return new UpdateLock(name, fileLock);
        }
    }

    public void release() {
        synchronized (LOCKS) {
            try {
                fileLock.unlock();
                fileLock.release();
            } finally {
                // The map entry was created by acquire and is never removed, so it is present
                // here. The finally block frees it even when the file lock calls throw.
                Lock lock = LOCKS.get(name);
                lock.unlock();
            }
        }
    }

}
