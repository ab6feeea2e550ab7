package com.ss.ttuploader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the uploader SDK's event queue (com.ss.ttuploader): the uploader stand-ins add one
 * event per finished upload; callers pop them to send as logs.
 */
public class UploadEventManager {
    public static final UploadEventManager instance = new UploadEventManager();

    private JSONArray videoEvents = new JSONArray();
    private JSONArray imageEvents = new JSONArray();

    synchronized void addVideoEvent(JSONObject event) {
        videoEvents.put(event);
    }

    synchronized void addImageEvent(JSONObject event) {
        imageEvents.put(event);
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray events = videoEvents;
        videoEvents = new JSONArray();
        return events;
    }

    public synchronized JSONArray popAllImageEvents() {
        JSONArray events = imageEvents;
        imageEvents = new JSONArray();
        return events;
    }

    static JSONObject event(String name, String path, long errorCode, long durationMs) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            event.put("file_path", path);
            event.put("error_code", errorCode);
            event.put("duration", durationMs);
        } catch (org.json.JSONException ignored) {
        }
        return event;
    }
}
