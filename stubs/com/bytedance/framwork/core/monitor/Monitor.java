/*
 * Stand-in for the APM monitor core (com.bytedance.framwork.core.monitor.Monitor), outside code:
 * the process-wide monitor instance that log upload needs to be present.
 */
package com.bytedance.framwork.core.monitor;

public final class Monitor {

    private static volatile Monitor sInstance;

    private Monitor() {
    }

    /**
     * The monitor of this process, created on first use.
     */
    public static Monitor getInstance() {
        if (sInstance == null) {
            synchronized (Monitor.class) {
                if (sInstance == null) {
                    sInstance = new Monitor();
                }
            }
        }
        return sInstance;
    }
}
