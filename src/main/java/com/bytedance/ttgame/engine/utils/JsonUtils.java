/*
 * Converts org.json objects into plain Java HashMaps and Lists, recursively, and wraps
 * JSONObject.put in helpers that print and swallow JSONException. parseMap parses text and hands
 * the object to toMap, which calls toList for arrays. The two recurse into each other, so nested
 * structures of any depth come back as nested maps and lists.
 */
package com.bytedance.ttgame.engine.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Json工具类
public class JsonUtils {
    /**
     * Builds a new map per call; each key is handled in its own try, so a failing key is logged
     * and left out while the rest are still copied.
     */
    public static HashMap<String, Object> toMap(JSONObject jsonobj) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonobj.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            try {
                Object value = jsonobj.get(name);
                // A JSONException thrown by toList anywhere inside the array lands in the catch
                // below and drops this whole key.
                if (value instanceof JSONArray) {
                    map.put(name, toList((JSONArray) value));
                } else if (value instanceof JSONObject) {
                    Object subValue = toMap((JSONObject) value);
                    map.put(name.toString(), subValue);
                } else if ((value instanceof Boolean)
                        || (value instanceof Byte)
                        || (value instanceof Character)
                        || (value instanceof Double)
                        || (value instanceof Float)
                        || (value instanceof Integer)
                        || (value instanceof Long)
                        || (value instanceof Short)
                        || (value instanceof String)) {
                    map.put(name, value);
                }

            } catch (JSONException e) {
                Log.d("KV_Config", "parse to hashmap failed" + e.toString());
                e.printStackTrace();
            }
        }
        return map;
    }

    /** Objects become maps, nested arrays lists and nulls null; plain values stay. */
    private static List<Object> toList(JSONArray arr) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < arr.length(); i++) {
            Object subObj = arr.get(i);
            if (subObj instanceof JSONObject) {
                list.add(toMap((JSONObject) subObj));
            } else if (subObj instanceof JSONArray) {
                list.add(toList((JSONArray) subObj));
            } else {
                list.add(subObj == JSONObject.NULL ? null : subObj);
            }
        }
        return list;
    }

    public static HashMap<String, Object> parseMap(String jsonString) {
        JSONObject jsonObject = null;
        try {
            // Text that is not a JSON object throws here; the exception is logged and jsonObject
            // stays null.
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Log.d("KV_Config", "parse exception happened" + e.toString());
            e.printStackTrace();
        }
        // Callers therefore never get null back: bad input yields an empty, mutable map.
        if (jsonObject == null) {
            Log.d("KV_Config", "parse exception happened, return empty map");
            return new HashMap<>();
        }
        // convert jsonobj to map
        return toMap(jsonObject);
    }

    /**
     * Each put helper prints and swallows JSONException, leaving data without that key; nothing
     * tells the caller the put failed.
     */
    public static void putString(JSONObject data, String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putLong(JSONObject data, String key, long value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putInt(JSONObject data, String key, int value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putBoolean(JSONObject data, String key, boolean value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putObject(JSONObject data, String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
