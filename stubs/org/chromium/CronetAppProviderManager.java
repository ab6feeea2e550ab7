/*
 * Stand-in for the Cronet network kernel's CronetAppProviderManager (org.chromium), outside code: it keeps the
 * adapter that gives the app data (ids, channel) the Cronet kernel asks for. No Cronet kernel runs here.
 */
package org.chromium;

public final class CronetAppProviderManager {
    private static final CronetAppProviderManager INSTANCE = new CronetAppProviderManager();

    private volatile Object adapter;

    public static CronetAppProviderManager inst() {
        return INSTANCE;
    }

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }
}
