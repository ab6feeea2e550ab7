package com.bytedance.crash.anr;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the latest stack dumps taken before an ANR (file and time), the newest last.
 */
final class AnrStackCollector {
    private static final int KEEP = 8;

    private final Deque<Object[]> stacks = new ArrayDeque<>();
    private boolean started;

    synchronized void start() {
        started = true;
    }

    synchronized void stop() {
        started = false;
        stacks.clear();
    }

    synchronized void addStack(File preDumpFile, long time) {
        // Ignored until start; stop also empties the list.
        if (!started || preDumpFile == null) {
            return;
        }
        // At most KEEP (8) dumps are held. The ninth drops the oldest, so the newest eight stay,
        // newest last.
        if (stacks.size() == KEEP) {
            stacks.removeFirst();
        }
        stacks.addLast(new Object[]{preDumpFile, time});
    }
}
