/*
 * Flattens a JSON object string into a String-to-String map, keeping each non-null value as text.
 */
package com.bytedance.gumiho.bridge.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class DataUtil {
    public static Map<String, String> decodeFromJson(String paramJson) {
        try {
            JSONObject jsonObject = new JSONObject(paramJson);
            Iterator<String> iterator = jsonObject.keys();
            Map<String, String> paramMap = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Keys holding JSON null are left out; nested objects, arrays and numbers are
                // stored as their toString text, e.g. {"a":1,"b":null} gives {a="1"}.
                if (!jsonObject.isNull(key)) {
                    paramMap.put(key, jsonObject.get(key).toString());
                }
            }
            return paramMap;
        } catch (Exception e) {
            return null;
        }
    }
}
