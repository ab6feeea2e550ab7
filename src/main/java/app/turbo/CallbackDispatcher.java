/*
 * Keeps one shared subscriber list, reached through Holder, and fans each incoming callback out to
 * every subscriber. Each dispatch copies the list under its lock, then calls subscribers outside
 * the lock. A subscriber may therefore register others without blocking; new ones receive only
 * later callbacks.
 */
package app.turbo;

import com.bytedance.frameworks.gpm.gameturbo.SelviLioCallback;

import java.util.ArrayList;

/**
 * 多路 GPM 回调分发器：onSuccess / notifyTemperature / notifyFrequency
 * 回调到来时，逐个转发给列表里的所有订阅者。
 */
public class CallbackDispatcher implements SelviLioCallback {
    /**
     * BaseSelviLio.registerCallback also locks and adds to this list directly, so any access must
     * synchronize on it.
     */
    public final ArrayList<SelviLioCallback> callbacks = new ArrayList<>();

    public static class Holder {
        public static final CallbackDispatcher instance = new CallbackDispatcher();
        /**
         * A second name for the same object; both fields refer to one dispatcher.
         */
        public static final CallbackDispatcher INSTANCE = instance;
    }

    /** Adds a subscriber; null is dropped. */
    public void setCallback(SelviLioCallback callback) {
        synchronized (callbacks) {
            if (callback != null) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void onSuccess(boolean success) {
        // Null means there are no subscribers. Calls go in insertion order, and an exception from
        // one subscriber stops the rest.
        Object[] snapshot = snapshot();
        if (snapshot != null) {
            for (Object subscriber : snapshot) {
                ((SelviLioCallback) subscriber).onSuccess(success);
            }
        }
    }

    @Override
    public void notifyTemperature(String temperature) {
        Object[] snapshot = snapshot();
        if (snapshot != null) {
            for (Object subscriber : snapshot) {
                ((SelviLioCallback) subscriber).notifyTemperature(temperature);
            }
        }
    }

    @Override
    public void notifyFrequency(int selvilioFrequency, int originFrequency) {
        Object[] snapshot = snapshot();
        if (snapshot != null) {
            for (Object subscriber : snapshot) {
                ((SelviLioCallback) subscriber).notifyFrequency(selvilioFrequency, originFrequency);
            }
        }
    }

    public final Object[] snapshot() {
        synchronized (callbacks) {
            // An empty list yields null rather than an empty array, so every caller checks for
            // null.
            if (callbacks.size() > 0) {
                return callbacks.toArray();
            }
        }
        return null;
    }
}
