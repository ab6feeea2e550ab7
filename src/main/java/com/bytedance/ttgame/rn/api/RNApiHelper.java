package com.bytedance.ttgame.rn.api;

import com.bytedance.ttgame.rn.model.Scene;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What the RN pages ask of the Gumiho data that RNApiManager holds: prefetch lists and config
 * values of the KV config, version ranges and urls of the activities.
 */
public class RNApiHelper {

    /**
     * Copies into a list of the Map type; the items are the same as in getPrefetchData.
     */
    public static List<Map<String, Object>> getPrefetchImage() {
        return new ArrayList<Map<String, Object>>(list("prefetch_image"));
    }

    public static List<HashMap<String, Object>> getPrefetchData() {
        return list("prefetch_data");
    }

    /**
     * Each object in the array becomes a HashMap of its top-level keys, and nested values stay
     * JSONObject or JSONArray. A missing key gives an empty list, and items that are not objects
     * are skipped.
     */
    private static List<HashMap<String, Object>> list(String key) {
        List<HashMap<String, Object>> ret = new ArrayList<>();
        JSONArray array = RNApiManager.kvData().optJSONArray(key);
        if (array == null) {
            return ret;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> it = item.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, item.opt(k));
            }
            ret.add(map);
        }
        return ret;
    }

    /**
     * {min, max} package version of the activity that channel names (by in-game id, activity id or
     * gecko channel); null when no activity matches.
     */
    public static String[] getVersionCode(String channel, String appid) {
        // The first match wins. bundles holds the last activity list, so this returns null before
        // one loads. A null channel never matches.
        for (Scene.SceneActivity activity : RNApiManager.bundles.values()) {
            if (channel != null && (channel.equals(activity.inGameId) || channel.equals(activity.activityId)
                    || channel.equals(activity.geckoChannelName))) {
                return new String[]{activity.min_package_version, activity.max_package_version};
            }
        }
        return null;
    }

    public static Object getConfigByKey(String key) {
        // Returns the raw JSON value, or null when the key is absent.
        return RNApiManager.kvData().opt(key);
    }

    public static String getActivityUrlByInGameID(String inGameID) {
        for (Scene.SceneActivity activity : RNApiManager.bundles.values()) {
            // inGameID must not be null. An activity with no url gives "".
            if (inGameID.equals(activity.inGameId)) {
                return activity.activityUrl == null ? "" : activity.activityUrl;
            }
        }
        return "";
    }
}
