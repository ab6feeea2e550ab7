package com.bytedance.ttgame.framework.gbridge.module;

import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge module, with the helpers modules use to build their answers.
 */
public interface BaseModule extends IBridgeModule {

    /** The Gson modules use to turn their models into JSON and back. */
    Gson GSON = new Gson();

    /**
     * Puts value under key. Maps, collections and arrays become JSON objects and arrays; null is
     * stored as JSON null; any other object as its text.
     */
    static void add(JSONObject json, String key, Object value) {
        // JSONObject.wrap gives null only for a non-null value it cannot turn into JSON; such a
        // value is stored as its toString() text.
        Object wrapped = JSONObject.wrap(value);
        try {
            json.put(key, wrapped != null ? wrapped : value.toString());
        } catch (JSONException e) {
            // A null key or a NaN or infinite number fails here; the key is then left out and the
            // call does not throw.
            LogUtil.e("BaseModule.add failed for key " + key, e);
        }
    }

    /**
     * The list as the text of a JSON array.
     */
    static String toJson(List<?> list) {
        // A null list gives "[]", never null.
        return list == null ? new JSONArray().toString() : new JSONArray(list).toString();
    }
}
