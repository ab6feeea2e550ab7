package gamesdk.client.hyperboost.core;

import java.lang.ref.WeakReference;

import belnebex.aidl.BelneBexNotifier;

/**
 * Stand-in for the hyper boost client library's client (the vendor's game space client, not
 * rebuilt here): it holds the game's result listener weakly, and its Notifier is the binder the
 * game space service calls back on, which hands each result to that listener.
 */
public class HyperBoostClient {
    public WeakReference<BoostResultListener> listenerRef;

    public HyperBoostClient(BoostResultListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /** The callback binder of one client. */
    public static class Notifier extends BelneBexNotifier.BelneBexNotifierStub {
        private final HyperBoostClient client;

        public Notifier(HyperBoostClient client) {
            this.client = client;
        }

        public HyperBoostClient getClient() {
            return client;
        }
    }
}
