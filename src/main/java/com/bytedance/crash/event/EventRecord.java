package com.bytedance.crash.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of an EventBuffer, as added: where and when, its name, type and data.
 */
class EventRecord {

    private final String threadName;
    private final long time;
    private final String eventName;
    private final int eventType;
    private final JSONObject data;
    private final JSONObject custom;

    /**
     * data and custom are held as given: changes made after adding show in the upload.
     */
    EventRecord(String threadName, long time, String eventName, int eventType, JSONObject data, JSONObject custom) {
        this.threadName = threadName;
        this.time = time;
        this.eventName = eventName;
        this.eventType = eventType;
        this.data = data;
        this.custom = custom;
    }

    String getEventName() {
        return eventName;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("thread_name", threadName);
        json.put("event_time", time);
        json.put("event_name", eventName);
        json.put("event_type", eventType);
        // A null data or custom leaves that key out of the record's JSON.
        json.put("data", data);
        json.put("custom", custom);
        return json;
    }
}
