package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that never throw.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Puts the value; a key or value JSON refuses is left out.
     */
    public static void optPut(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            // put throws for a NaN or infinite number, which is then left out. A null value
            // removes the key.
            json.put(key, value);
        } catch (JSONException ignored) {
            // left out
        }
    }
}
