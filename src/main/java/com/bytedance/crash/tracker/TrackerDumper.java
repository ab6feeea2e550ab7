package com.bytedance.crash.tracker;

import com.bytedance.crash.Global;

/**
 * Writes what the trackers know now (the battery level) as a record of the process track.
 */
public final class TrackerDumper {

    private TrackerDumper() {
    }

    public static void dump() {
        // The percent sign is added here: 57 is recorded as "57%".
        ProcessTracker.getInstance().appendRecord("battery", BatteryTracker.getBatteryPercent() + "%",
                Global.getTimestamp());
    }
}
