package com.bytedance.crash.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One crash report as it is stored and uploaded: the crash's fields, its "header" (who and where),
 * "filters" (tags the server groups by) and "custom" (extra data).
 */
public class CrashLog {

    private final JSONObject json;
    private Header header;

    public CrashLog() {
        this(new JSONObject());
    }

    public CrashLog(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number is left out
        }
    }

    public void setHeader(Header header) {
        this.header = header;
        // The header's own JSON object is put, so later changes to it show in the report.
        put("header", header.toJson());
    }

    public Header getHeader() {
        return header;
    }

    public void addFilter(String key, String value) {
        putIn("filters", key, value);
    }

    public void addCustom(String key, String value) {
        putIn("custom", key, value);
    }

    private void putIn(String name, String key, String value) {
        // A null key adds nothing. A null value removes the key from the group.
        if (key == null) {
            return;
        }
        // The group is made on first use. A non-object value already under that name is replaced.
        JSONObject obj = json.optJSONObject(name);
        if (obj == null) {
            obj = new JSONObject();
            put(name, obj);
        }
        try {
            obj.put(key, value);
        } catch (JSONException ignored) {
            // not reached: the key is not null
        }
    }
}
