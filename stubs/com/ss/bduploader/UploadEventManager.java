package com.ss.bduploader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the uploader SDK's event queue (com.ss.bduploader): the uploader stand-ins add one
 * event per finished upload; callers pop them to send as logs.
 */
public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray events = new JSONArray();

    synchronized void add(String name, String path, long errorCode, long durationMs) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            event.put("file_path", path);
            event.put("error_code", errorCode);
            event.put("duration", durationMs);
        } catch (org.json.JSONException ignored) {
        }
        events.put(event);
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray popped = events;
        events = new JSONArray();
        return popped;
    }
}
