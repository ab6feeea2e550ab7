package com.bytedance.gamerecord.ulien.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event being put together: categories (put, putCategory, putInt, putLong, putString),
 * metrics and extras. send() hands it to the monitors as an event, report() as a common log,
 * log() only writes it to the log.
 */
public class EventBuilder {
    private static final String TAG = "EventBuilder";

    private final String name;
    private final JSONObject categories = new JSONObject();
    private final JSONObject metrics = new JSONObject();
    private final JSONObject extras = new JSONObject();

    EventBuilder(String name) {
        this.name = name;
        // Every event carries the session id current when it was created, not when it is sent.
        put("session_id", EventReporter.sessionId());
    }

    private static void set(JSONObject json, String key, Object value) {
        try {
            // numbers and booleans stay as they are, anything else by its text
            if (value == null || value instanceof Number || value instanceof Boolean
                    || value instanceof String || value instanceof JSONObject) {
                // JSONObject.put with a null value removes the key, so a null value leaves the key
                // out.
                json.put(key, value);
            } else {
                // For example, a list or an enum is stored as its toString text.
                json.put(key, String.valueOf(value));
            }
        } catch (JSONException ignore) {
            // only a NaN or infinite number gets here
        }
    }

    public EventBuilder put(String key, Object value) {
        set(categories, key, value);
        return this;
    }

    public EventBuilder putCategory(String key, Object value) {
        set(categories, key, value);
        return this;
    }

    public EventBuilder putInt(String key, int value) {
        set(categories, key, value);
        return this;
    }

    public EventBuilder putLong(String key, long value) {
        set(categories, key, value);
        return this;
    }

    public EventBuilder putString(String key, String value) {
        set(categories, key, value);
        return this;
    }

    public EventBuilder putMetric(String key, Number value) {
        set(metrics, key, value);
        return this;
    }

    public EventBuilder putExtra(String key, Object value) {
        set(extras, key, value);
        return this;
    }

    public void send() {
        AudioFrameCallback.getInstance().monitorEvent(name, categories, metrics, extras);
        // Written to the log only while debug is on.
        AudioLogger.debug(TAG, name + " " + categories + " " + metrics + " " + extras);
    }

    public void report() {
        AudioFrameCallback.getInstance().monitorCommonLog(name, all());
    }

    public void log() {
        AudioLogger.info(TAG, name + " " + all());
    }

    private JSONObject all() {
        JSONObject json = new JSONObject();
        set(json, "event", name);
        set(json, "category", categories);
        set(json, "metric", metrics);
        set(json, "extra", extras);
        return json;
    }
}
