/*
 * A synchronized object pool that keeps an atomic count of how many instances are currently held
 * in it.
 */
package com.alvabex.touchtileimageview.drawable;

import androidx.core.util.Pools;

import java.util.concurrent.atomic.AtomicInteger;

class CountingPool<T> extends Pools.SynchronizedPool<T> {
    private AtomicInteger pooledCount = new AtomicInteger();

    CountingPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    int getPooledCount() {
        return pooledCount.get();
    }

    @Override
    public T acquire() {
        // The count drops only when an instance came out; a null result means the pool was empty.
        T instance = super.acquire();
        if (instance != null)
            pooledCount.getAndDecrement();
        return instance;
    }

    @Override
    public boolean release(T instance) {
        // The count rises only when the pool accepted the instance, so releases into a full pool
        // leave it unchanged.
        boolean released = super.release(instance);
        if (released) {
            pooledCount.getAndIncrement();
        }
        return released;
    }
}
