package com.bytedance.ttgame.rn.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.rn.market.ActivityListCallback;
import com.bytedance.ttgame.rn.market.IFissionUrlListener;
import com.bytedance.ttgame.rn.market.NotifyListCallback;
import com.bytedance.ttgame.rn.market.RelationShipCallback;
import com.bytedance.ttgame.rn.market.SceneDataCallback;
import com.bytedance.ttgame.rn.model.NofitfyResponse;
import com.bytedance.ttgame.rn.model.Scene;
import com.bytedance.ttgame.rn.window.KVConfigCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The Gumiho server's activity data: the scenes and their activities, the notifies and the KV
 * config (kept as "KVString" in the "ReactKVConfig" preferences so that a restart has it before the next pull).
 * Answers are {"code": 0, "data": ...}; any other code is a failure.
 */
public class RNApiManager {
    static final String ACTIVITY_LIST = "/gumiho/api/activity/list";
    static final String FACE_CHECK = "/gumiho/api/activity/face_check";
    static final String RED_ICON = "/gumiho/api/scene/red_icon";
    static final String NOTIFY_LIST = "/gumiho/api/notify/list";
    static final String KV_CONFIG = "/gumiho/api/kv/config";
    private static final String KV_PREFS = "ReactKVConfig";

    /** Activities by id, of all scenes. */
    public static Map<String, Scene.SceneActivity> bundles = new ConcurrentHashMap<>();
    /** Activity ids by gecko channel; "common" is the common bundle's channel. */
    public static Map<String, String> geckoBundles = new ConcurrentHashMap<>();
    /** 0: not asked, 1: loaded, 2: failed. */
    public static AtomicInteger activityListStatus = new AtomicInteger(0);

    /**
     * Scenes keyed by their id as text; getActivityListV3 fills this together with bundles and
     * geckoBundles.
     */
    private static final Map<String, Scene> scenes = new ConcurrentHashMap<>();
    /**
     * Always replaced as a whole and never changed in place here, so a reader holding it sees one
     * complete config.
     */
    private static volatile JSONObject kvData = new JSONObject();
    /**
     * True while a KV pull is under way.
     */
    private static volatile boolean loadingKV = false;

    private interface Answer {
        void onData(Object data);

        void onError();
    }

    /**
     * A missing call, a failed request, unparsable text or a code other than 0 all go to onError.
     */
    private static void request(String path, JSONObject body, final Answer answer) {
        NetworkCall<String> call = GumihoHttp.post(path, null, body.toString(), String.class);
        if (call == null) {
            answer.onError();
            return;
        }
        call.enqueue(new NetworkCallback<String>() {
            @Override
            public void onResponse(NetworkCall<String> c, String text, int code) {
                // An exception thrown from answer.onData is caught below too and then also leads
                // to onError.
                try {
                    JSONObject json = new JSONObject(text);
                    // A missing code reads as -1, so it fails as well.
                    if (json.optInt("code", -1) != 0) {
                        answer.onError();
                        return;
                    }
                    // data is whatever the server sent under "data", or null when the key is
                    // absent.
                    answer.onData(json.opt("data"));
                } catch (Exception e) {
                    answer.onError();
                }
            }

            @Override
            public void onFailure(NetworkCall<String> c, Throwable t) {
                answer.onError();
            }
        });
    }

    /**
     * Arguments are key, value pairs, and a lone last key is ignored: body("type", "a", "id")
     * gives {"type":"a"}.
     */
    private static JSONObject body(String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static List<Scene> parseScenes(Object data) {
        // The list may sit under "scenes" of an object or be the data itself. A null becomes the
        // text "null", which Gson reads as null, so an empty list is returned.
        Object list = data instanceof JSONObject ? ((JSONObject) data).opt("scenes") : data;
        List<Scene> ret = new Gson().fromJson(String.valueOf(list), new TypeToken<List<Scene>>() {
        }.getType());
        return ret == null ? new java.util.ArrayList<>() : ret;
    }

    public static void getActivityListV3(String type, final ActivityListCallback callback) {
        request(ACTIVITY_LIST, body("type", type), new Answer() {
            @Override
            public void onData(Object data) {
                try {
                    List<Scene> list = parseScenes(data);
                    // Replaces the previous list, so activities that are no longer listed
                    // disappear.
                    scenes.clear();
                    bundles.clear();
                    geckoBundles.clear();
                    for (Scene scene : list) {
                        // A scene's key is its id as text, which is how getSceneByType looks it
                        // up.
                        scenes.put(String.valueOf(scene.sceneId), scene);
                        if (scene.activities == null) {
                            continue;
                        }
                        for (Scene.SceneActivity activity : scene.activities) {
                            // An activity id listed in two scenes keeps the later one.
                            bundles.put(activity.activityId, activity);
                            // Activities without a gecko channel are in bundles but not in
                            // geckoBundles.
                            if (activity.geckoChannelName != null) {
                                geckoBundles.put(activity.geckoChannelName, activity.activityId);
                            }
                        }
                    }
                    activityListStatus.set(1);
                    if (callback != null) {
                        // The callback gets a copy, so changing it does not touch bundles.
                        callback.onSuccess(new HashMap<>(bundles));
                    }
                } catch (Exception e) {
                    // A parse error, or one thrown by the success callback, marks the list failed
                    // and calls onFailed.
                    activityListStatus.set(2);
                    if (callback != null) {
                        callback.onFailed(String.valueOf(e.getMessage()));
                    }
                }
            }

            @Override
            public void onError() {
                activityListStatus.set(2);
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    public static boolean isActivityEmpity() {
        return bundles.isEmpty();
    }

    public static String getActivityUrlById(String activityId) {
        Scene.SceneActivity activity = bundles.get(activityId);
        return activity == null || activity.activityUrl == null ? "" : activity.activityUrl;
    }

    /**
     * The activities of the scene whose id is type, by activity id; empty for an unknown scene.
     */
    public static Map<String, Scene.SceneActivity> getSceneByType(String type) {
        Map<String, Scene.SceneActivity> ret = new HashMap<>();
        // valueOf turns a null type into "null", because the map rejects a null key.
        Scene scene = scenes.get(String.valueOf(type));
        if (scene != null && scene.activities != null) {
            for (Scene.SceneActivity activity : scene.activities) {
                ret.put(activity.activityId, activity);
            }
        }
        return ret;
    }

    /**
     * newVersion asks the server for its current (V3) activity list.
     */
    public static void openFaceActivityCheck(String type, final RelationShipCallback callback, boolean newVersion) {
        request(FACE_CHECK, body("type", type, "version", newVersion ? "v3" : "v2"), new Answer() {
            @Override
            public void onData(Object data) {
                Object list = data instanceof JSONObject ? ((JSONObject) data).opt("activities") : data;
                List<Scene.SceneActivity> ret = new Gson().fromJson(String.valueOf(list),
                        new TypeToken<List<Scene.SceneActivity>>() {
                        }.getType());
                // ret is null when the answer had no activities.
                callback.onRelationShipResult(ret);
            }

            @Override
            public void onError() {
                callback.onNetworkError();
            }
        });
    }

    public static void getRedIconClickData(final SceneDataCallback callback, String type, String id) {
        request(RED_ICON, body("type", type, "id", id), new Answer() {
            @Override
            public void onData(Object data) {
                // Passes null when the answer had no data.
                callback.onResult(new Gson().fromJson(String.valueOf(data), Scene.class));
            }

            @Override
            public void onError() {
                callback.onNetworkError();
            }
        });
    }

    public static void getNotifyListV3(String type, String id, final NotifyListCallback callback) {
        request(NOTIFY_LIST, body("type", type, "id", id), new Answer() {
            @Override
            public void onData(Object data) {
                List<NofitfyResponse.NotifyData> list = new Gson().fromJson(String.valueOf(data),
                        new TypeToken<List<NofitfyResponse.NotifyData>>() {
                        }.getType());
                // list is null when the answer had no data.
                callback.onSuccess(list);
            }

            @Override
            public void onError() {
                callback.onFailed("notify list request failed");
            }
        });
    }

    private static SharedPreferences prefs() {
        Context context = BRNManager.newInstance().getApplication();
        // Null until the RN engine has an application; callers then skip the preferences.
        return context == null ? null : context.getSharedPreferences(KV_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads the KV config kept by the last pull.
     */
    public static void parseKVData() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            // With no saved config, this reads as {}; a corrupt one gives an empty config.
            kvData = new JSONObject(prefs.getString("KVString", "{}"));
        } catch (JSONException e) {
            kvData = new JSONObject();
        }
    }

    public static boolean isIsLoadingKV() {
        return loadingKV;
    }

    public static void getKVConfigWithCallback(final KVConfigCallback callback) {
        // Set before the request; both outcomes clear it.
        loadingKV = true;
        request(KV_CONFIG, new JSONObject(), new Answer() {
            @Override
            public void onData(Object data) {
                // Only an object replaces and saves the config. Any other data keeps the old
                // config and reports false.
                if (data instanceof JSONObject) {
                    kvData = (JSONObject) data;
                    SharedPreferences prefs = prefs();
                    if (prefs != null) {
                        // apply writes in the background, and "success" is only ever written true
                        // here.
                        prefs.edit().putString("KVString", data.toString()).putBoolean("success", true).apply();
                    }
                }
                loadingKV = false;
                callback.onResult(data instanceof JSONObject);
            }

            @Override
            public void onError() {
                loadingKV = false;
                callback.onResult(false);
            }
        });
    }

    /**
     * A value of the game's (CP's) config, "cp_config" of the KV config; "" when absent.
     */
    public static String getCPConfigByKey(String key) {
        // An absent key, or a cp_config that is not an object, gives "". Values that are not
        // strings come back as their text.
        JSONObject cp = kvData.optJSONObject("cp_config");
        return cp == null ? "" : cp.optString(key, "");
    }

    public static HashMap<String, Object> getReddotConfig() {
        // A fresh map on each call; nested values stay JSON objects.
        HashMap<String, Object> map = new HashMap<>();
        JSONObject reddot = kvData.optJSONObject("reddot_config");
        if (reddot != null) {
            for (Iterator<String> it = reddot.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, reddot.opt(key));
            }
        }
        return map;
    }

    public static boolean getByteSyncConfig() {
        // False when the key is absent; the string "true" also counts as true.
        return kvData.optBoolean("byte_sync", false);
    }

    public static void getFissionUrl(IFissionUrlListener listener) {
        if (listener != null) {
            // Calls back at once, with "" when the config has no fission_url.
            listener.onFissionUrl(kvData.optString("fission_url", ""));
        }
    }

    /**
     * Returns the live object, which each load replaces rather than changes.
     */
    static JSONObject kvData() {
        return kvData;
    }
}
