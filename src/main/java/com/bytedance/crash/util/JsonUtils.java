package com.bytedance.crash.util;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * A null array counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Copies every entry of the map into the object; an entry JSON can't hold is left out.
     */
    public static void jsonPutAll(JSONObject json, Map<String, Object> map) {
        // A null map throws before anything is copied. One bad entry is skipped and the rest are
        // still copied.
        for (Map.Entry<String, Object> e : map.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
                // null key or a NaN number
            }
        }
    }
}
