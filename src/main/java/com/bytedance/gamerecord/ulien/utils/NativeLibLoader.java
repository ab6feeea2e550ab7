package com.bytedance.gamerecord.ulien.utils;

/**
 * Events of the native capture library: its calls, their status, results and steps.
 */
public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static EventBuilder event(String name) {
        return EventReporter.event(name);
    }

    public static EventBuilder newEvent(String name) {
        return EventReporter.newEvent(name);
    }

    public static EventBuilder status(String name) {
        // Puts "type" in the categories; a later put of "type" on the builder replaces it.
        return EventReporter.event(name).put("type", "status");
    }

    public static EventBuilder result(String name) {
        return EventReporter.event(name).put("type", "result");
    }

    public static EventBuilder step(String name) {
        return EventReporter.event(name).put("type", "step");
    }
}
