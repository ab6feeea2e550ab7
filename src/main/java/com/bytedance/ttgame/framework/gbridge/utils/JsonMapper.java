package com.bytedance.ttgame.framework.gbridge.utils;

import com.google.gson.Gson;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns model objects into JSON for the engine, field by field (Gson names).
 */
public class JsonMapper {

    private static final Gson GSON = new Gson();

    private JsonMapper() {
    }

    /**
     * An object or map as a JSON object; null when it is null or not an object.
     */
    public static JSONObject toJson(Object value) {
        if (value == null) {
            return null;
        }
        try {
            // Gson writes the fields under their Gson names. A value that becomes a JSON string,
            // number or array rather than an object fails to parse here and gives null.
            return new JSONObject(GSON.toJson(value));
        } catch (JSONException e) {
            LogUtil.e("JsonMapper: not an object: " + value.getClass().getName(), e);
            return null;
        }
    }

    public static JSONArray toJson(Collection<?> values) {
        return toArray(values);
    }

    public static JSONArray toJson(Object[] values) {
        return toArray(values);
    }

    /**
     * Collections and arrays share this path. Anything Gson does not write as a JSON array gives
     * null.
     */
    private static JSONArray toArray(Object values) {
        if (values == null) {
            return null;
        }
        try {
            return new JSONArray(GSON.toJson(values));
        } catch (JSONException e) {
            LogUtil.e("JsonMapper: not an array", e);
            return null;
        }
    }
}
