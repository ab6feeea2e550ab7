/*
 * Stand-in for the Cronet network kernel's CronetDependManager (org.chromium), outside code: it keeps the
 * adapter that gives the host data the Cronet kernel asks for. No Cronet kernel runs here.
 */
package org.chromium;

public final class CronetDependManager {
    private static final CronetDependManager INSTANCE = new CronetDependManager();

    private volatile Object adapter;

    public static CronetDependManager inst() {
        return INSTANCE;
    }

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
    }
}
