package com.bytedance.gamerecord.ulien.utils;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A pool of reusable objects shared between threads; it holds only what was released to it.
 */
public class ObjectPool<T> {
    private final LinkedBlockingDeque<T> items = new LinkedBlockingDeque<>();

    /**
     * Takes an object from the pool. Without blocking it returns null when the pool is empty;
     * blocking waits until an object is released.
     */
    public T acquire(boolean blocking) {
        if (!blocking) {
            return items.pollFirst();
        }
        try {
            return items.takeFirst();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns null, as a non-blocking acquire on an empty
            // pool does.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void release(T item) {
        if (item != null) {
            // Released objects go to the front and are taken from there, so the most recently
            // released one is reused first.
            items.offerFirst(item);
        }
    }

    public void clear() {
        items.clear();
    }
}
