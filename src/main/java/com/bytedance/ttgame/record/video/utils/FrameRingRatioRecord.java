/*
 * Counts events in fixed-length time sections, keeping the current section and the two before it,
 * and turns any section's count into a per-second rate. Callers call hit() per event and
 * checkIfUpdateSection with a monotonic millisecond time. A roll happens on the first call after
 * the length has elapsed, so a section can last longer than the length when calls are sparse.
 */
package com.bytedance.ttgame.record.video.utils;

import java.util.Arrays;

public class FrameRingRatioRecord {
    protected static final int INDEX_OLDEST = 0;
    protected static final int INDEX_PREVIOUS = 1;
    protected static final int INDEX_CURRENT = 2;

    private final long[] counts = new long[3];

    private long pastSectionsCount = 0;
    private final long sectionDurationMs;
    private long lastSectionStartTime = 0;

    public FrameRingRatioRecord(long sectionDurationMS) {
        sectionDurationMs = sectionDurationMS;
    }

    private void rollSection() {
        ++pastSectionsCount;
        shiftCounts(counts);
    }

    public boolean checkIfUpdateSection(long now) {
        // The first call anchors the section, and a start time of 0 counts as unset.
        if (lastSectionStartTime <= 0) {
            lastSectionStartTime = now;
        }
        // A length of zero or less rolls on every call.
        if (now - lastSectionStartTime >= sectionDurationMs) {
            rollSection();
            lastSectionStartTime = now;
            return true;
        }
        return false;
    }

    public void hit() {
        counts[INDEX_CURRENT]++;
    }

    public long getPastSectionsCount() {
        return pastSectionsCount;
    }

    private void shiftCounts(long[] counts) {
        counts[INDEX_OLDEST] = counts[INDEX_PREVIOUS];
        counts[INDEX_PREVIOUS] = counts[INDEX_CURRENT];
        counts[INDEX_CURRENT] = 0;
    }

    public long getCountIn(int section) {
        return counts[section];
    }

    /**
     * 150 hits in a 5000 ms section give 30.0 per second.
     */
    public float getCountPerSecondIn(int section) {
        if (sectionDurationMs > 0) {
            return getCountIn(section) * 1000.0f / sectionDurationMs;
        }
        return 0;
    }

    @Override
    public String toString() {
        return Arrays.toString(counts);
    }
}
