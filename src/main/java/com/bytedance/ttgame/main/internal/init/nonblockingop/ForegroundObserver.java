/*
 * Watches process start and stop events and retries the device register request when the app
 * returns to the foreground still without a device ID. The one-element background array, shared
 * through the registrar, records whether a stop was seen.
 */
package com.bytedance.ttgame.main.internal.init.nonblockingop;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class ForegroundObserver implements LifecycleObserver {
    final ForegroundObserverRegistrar owner;

    ForegroundObserver(ForegroundObserverRegistrar owner) {
        this.owner = owner;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onForeground() {
        owner.fetcher.log(Log.DEBUG, "App onForeground");
        if (owner.background[0] && TextUtils.isEmpty(owner.fetcher.getDeviceID())) {
            // Type 1 marks a foreground retry; the fetcher drops it while another request is in
            // flight.
            owner.fetcher.sendAsyncRequest(1);
        }
        owner.background[0] = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBackground() {
        owner.background[0] = true;
        owner.fetcher.log(Log.DEBUG, "App onBackground");
    }
}
