/*
 * Memoizes a delegate provider under a lock: the first non-null value is kept for every later get,
 * while null results make it ask the delegate again.
 */
package com.ss.android.ugc.aweme.framework.services;

public class CachingProvider<T> implements ServiceProvider<T>{

    volatile T cached;

    ServiceProvider<T> delegate;

    public CachingProvider(ServiceProvider<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized T get() {
        if (cached == null) {
            cached = delegate.get();
        }
        return cached;
    }
}
