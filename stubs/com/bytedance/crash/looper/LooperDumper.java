/*
 * Stand-in for the crash monitor's main-looper recorder (com.bytedance.crash.looper), outside
 * code: while started it keeps the last messages the main looper dispatched (for ANR context).
 */
package com.bytedance.crash.looper;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

public final class LooperDumper {
    private static final LooperDumper INSTANCE = new LooperDumper();
    private static final int KEEP = 32;

    private final Deque<String> messages = new ArrayDeque<>();

    private LooperDumper() {
    }

    public static LooperDumper getInstance() {
        return INSTANCE;
    }

    public void start() {
        Looper.getMainLooper().setMessageLogging(line -> {
            synchronized (messages) {
                if (messages.size() == KEEP) {
                    messages.removeFirst();
                }
                messages.addLast(line);
            }
        });
    }

    public void stop() {
        Looper.getMainLooper().setMessageLogging(null);
    }
}
