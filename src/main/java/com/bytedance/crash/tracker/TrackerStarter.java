/*
 * Runs battery monitor registration later through RuntimeScheduler rather than inline, and
 * forwards tracker notifications to TrackerDumper.dump.
 */
package com.bytedance.crash.tracker;

import com.bytedance.crash.runtime.RuntimeScheduler;

public class TrackerStarter {
    public static void startBatteryMonitor() {
        RuntimeScheduler.post(new Runnable() {
            @Override
            public void run() {
                BatteryTracker.startMonitoring();
            }
        });
    }

    public static void notifyTracker() {
        TrackerDumper.dump();
    }
}
