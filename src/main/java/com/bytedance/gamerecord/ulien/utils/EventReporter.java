package com.bytedance.gamerecord.ulien.utils;

import android.os.SystemClock;

import java.util.UUID;

/**
 * Starts the events of the video recorder. All events of one capture share a session id.
 */
public final class EventReporter {
    /**
     * Times of the last start and stop call, from now().
     */
    public static volatile long startCaptureTime;
    public static volatile long stopCaptureTime;

    /**
     * A fresh id is made when the class loads, and newSession makes the id for the next capture.
     */
    private static volatile String sessionId = UUID.randomUUID().toString();

    private EventReporter() {
    }

    public static void newSession() {
        sessionId = UUID.randomUUID().toString();
    }

    static String sessionId() {
        return sessionId;
    }

    /**
     * Milliseconds since boot.
     */
    public static long now() {
        // Includes time in deep sleep and does not jump with wall-clock changes, so start and stop
        // differences stay correct.
        return SystemClock.elapsedRealtime();
    }

    public static EventBuilder event(String name) {
        return new EventBuilder(name);
    }

    public static EventBuilder newEvent(String name) {
        return new EventBuilder(name);
    }

    public static EventBuilder monitor(String name) {
        return new EventBuilder(name);
    }

    public static EventBuilder monitorEvent(String name) {
        return new EventBuilder(name);
    }
}
