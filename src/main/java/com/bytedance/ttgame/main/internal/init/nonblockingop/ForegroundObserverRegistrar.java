/*
 * Adds a ForegroundObserver to the process lifecycle when run; fetcher and background must be set
 * first, because the observer reads them.
 */
package com.bytedance.ttgame.main.internal.init.nonblockingop;

import androidx.lifecycle.ProcessLifecycleOwner;

class ForegroundObserverRegistrar implements Runnable {
    UnBlockedDeviceInfoFetcher fetcher;
    boolean[] background;

    @Override
    public void run() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ForegroundObserver(this));
    }
}
