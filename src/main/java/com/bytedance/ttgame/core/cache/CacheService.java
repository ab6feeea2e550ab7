package com.bytedance.ttgame.core.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.keva.Keva;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The remote settings of the SDK server, kept on the device between starts and refreshed by
 * fetchRemoteSettings, and the local key-value store, whose repos are Keva repos.
 */
public class CacheService implements ICacheService {
    private static final String TAG = "gsdk_cache";
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.cache.ICacheService";
    private static final String SELF = "com.bytedance.ttgame.core.cache.CacheService";
    private static final String SETTINGS_REPO = "gsdk_remote_settings";
    private static final String SETTINGS_KEY = "settings";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    // The settings are the process's, whichever instance reads them.
    private static final Object settingsLock = new Object();
    /**
     * Null until the first read; settings() fills it once, and afterwards only updateSettings
     * replaces it.
     */
    private static JSONObject settings;
    // Whether settings are there: kept on the device or fetched from the server.
    private static boolean received;
    // Listeners that wait for settings to be there.
    private static final List<IRemoteConfigListener> waiting = new ArrayList<>();
    /**
     * Keyed by setting name. Entries are only ever added, so a listener hears every later change
     * of its key.
     */
    private static final Map<String, List<IRemoteConfigListener>> listeners = new HashMap<>();

    private static Context context() {
        Context context = SdkCoreData.getInstance().getAppContext();
        // The SDK's context first, then the module manager's, so storage works before the core
        // data is set.
        return context != null ? context : ModuleManager.INSTANCE.getAppContext();
    }

    private static Keva keva(String repo) {
        // Without a context there is no repo: puts are dropped and gets return their default.
        return context() == null ? null : Keva.getRepo(repo);
    }

    /**
     * The settings, read from the device on first use.
     */
    private static JSONObject settings() {
        synchronized (settingsLock) {
            if (settings == null) {
                JSONObject saved = null;
                Keva keva = keva(SETTINGS_REPO);
                String text = keva == null ? null : keva.getString(SETTINGS_KEY, null);
                if (!TextUtils.isEmpty(text)) {
                    try {
                        saved = new JSONObject(text);
                    } catch (JSONException e) {
                        Timber.tag(TAG).w("saved settings unreadable: %s", e.getMessage());
                    }
                }
                settings = saved != null ? saved : new JSONObject();
                received = saved != null;
            }
            return settings;
        }
    }

    /**
     * Asks the SDK server for this game's settings; blocks, so it runs off the main thread. New
     * settings replace the old ones, are kept on the device and are told to the listeners of the
     * names whose value changed (and to the listeners waiting for them, when they are the first).
     * Returns whether the server answered with settings.
     */
    public static boolean fetchRemoteSettings() {
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        // Without the network service nothing is asked and nothing changes.
        if (retrofitService == null) {
            return false;
        }
        Map<String, String> query = new HashMap<>();
        query.put("caller_name", "gsdk");
        SdkConfig config = SdkCoreData.getInstance().getSdkConfig();
        if (config != null) {
            // app_id is sent only once the config is known.
            query.put("app_id", config.appId);
        }
        query.put("device_platform", "android");
        query.put("os_version", Build.VERSION.RELEASE);
        try {
            // execute() blocks this thread until the server answers or the request fails.
            SsResponse<SettingsResponse> response = retrofitService
                    .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                    .create(SettingsApi.class)
                    .fetchSettings(true, query)
                    .execute();
            SettingsResponse body = response == null ? null : response.body();
            // Any failed answer keeps the old settings and tells no listener.
            if (body == null || !body.isSuccess() || body.getData() == null
                    || body.getData().getSettings() == null) {
                Timber.tag(TAG).w("settings request failed: %s", body == null ? "no body" : body.message);
                return false;
            }
            // Any exception, an unreadable settings value included, ends in the catch below:
            // false, old settings kept.
            updateSettings(new JSONObject(body.getData().getSettings()));
            return true;
        } catch (Exception e) {
            Timber.tag(TAG).w("settings request failed: %s", e.toString());
            return false;
        }
    }

    private static void updateSettings(JSONObject newSettings) {
        // A set, so a listener that is both waiting and keyed, or keyed on several changed names,
        // is told once, in the order it was added.
        Set<IRemoteConfigListener> toNotify = new LinkedHashSet<>();
        synchronized (settingsLock) {
            // Loads the saved settings first, so the changes are counted against the device copy
            // and not against an empty object.
            JSONObject old = settings();
            // Waiting listeners are told only by the first settings of a process that had none
            // saved.
            if (!received) {
                toNotify.addAll(waiting);
                waiting.clear();
            }
            for (Iterator<String> it = newSettings.keys(); it.hasNext(); ) {
                String key = it.next();
                Object before = old.opt(key);
                Object after = newSettings.opt(key);
                // Compared as text. Example: 1 and "1" count as equal, while a key absent before
                // always counts as changed. Keys that disappear tell no one.
                if (before == null || !String.valueOf(before).equals(String.valueOf(after))) {
                    List<IRemoteConfigListener> list = listeners.get(key);
                    if (list != null) {
                        toNotify.addAll(list);
                    }
                }
            }
            // Replaced whole, so keys missing from the new settings are gone.
            settings = newSettings;
            received = true;
            Keva keva = keva(SETTINGS_REPO);
            if (keva != null) {
                // Stored under the lock, so the device copy never lags a newer settings object in
                // memory.
                keva.storeString(SETTINGS_KEY, newSettings.toString());
            }
        }
        // Listeners run outside the lock, so a slow or blocking listener never holds up the
        // readers of the settings.
        for (IRemoteConfigListener listener : toNotify) {
            notifyListener(listener);
        }
    }

    /**
     * A throwing listener is logged and does not stop the listeners after it.
     */
    private static void notifyListener(IRemoteConfigListener listener) {
        try {
            listener.onUpdate();
        } catch (Throwable t) {
            Timber.tag(TAG).e(t, "settings listener failed");
        }
    }

    @Override
    public JSONObject optJsonObject(String key) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optJsonObject", types, "org.json.JSONObject");
        JSONObject result;
        synchronized (settingsLock) {
            // Null when the key is missing or its value is not a JSON object.
            result = settings().optJSONObject(key);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optJsonObject", types, "org.json.JSONObject");
        return result;
    }

    @Override
    public JSONArray optJsonArray(String key) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optJsonArray", types, "org.json.JSONArray");
        JSONArray result;
        synchronized (settingsLock) {
            result = settings().optJSONArray(key);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optJsonArray", types, "org.json.JSONArray");
        return result;
    }

    @Override
    public String optString(String key) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optString", types, "java.lang.String");
        String result;
        synchronized (settingsLock) {
            // "" when the key is missing.
            result = settings().optString(key);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optString", types, "java.lang.String");
        return result;
    }

    @Override
    public String optString(String key, String defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optString", types, "java.lang.String");
        String result;
        synchronized (settingsLock) {
            // defaultValue only when the key is missing; other values are turned into text.
            result = settings().optString(key, defaultValue);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optString", types, "java.lang.String");
        return result;
    }

    @Override
    public boolean optBoolean(String key, boolean defaultValue) {
        String[] types = new String[]{"java.lang.String", "boolean"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optBoolean", types, "boolean");
        boolean result;
        synchronized (settingsLock) {
            // Also reads the strings "true" and "false"; any other value gives defaultValue.
            result = settings().optBoolean(key, defaultValue);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optBoolean", types, "boolean");
        return result;
    }

    @Override
    public int optInt(String key, int defaultValue) {
        String[] types = new String[]{"java.lang.String", "int"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optInt", types, "int");
        int result;
        synchronized (settingsLock) {
            result = settings().optInt(key, defaultValue);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optInt", types, "int");
        return result;
    }

    @Override
    public double optDouble(String key, double defaultValue) {
        String[] types = new String[]{"java.lang.String", "double"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "optDouble", types, "double");
        double result;
        synchronized (settingsLock) {
            result = settings().optDouble(key, defaultValue);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "optDouble", types, "double");
        return result;
    }

    @Override
    public boolean contains(String key) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "contains", types, "boolean");
        boolean result;
        synchronized (settingsLock) {
            // True even for a key whose value is JSON null.
            result = settings().has(key);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "contains", types, "boolean");
        return result;
    }

    @Override
    public void addRemoteUpdateListener(String key, IRemoteConfigListener listener) {
        String[] types = new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "addRemoteUpdateListener", types, "void");
        // Without notifyNow: told at once only if settings are there, otherwise when they first
        // come.
        addListener(key, listener, false);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "addRemoteUpdateListener", types, "void");
    }

    @Override
    public void addRemoteUpdateListener(String key, IRemoteConfigListener listener, boolean notifyNow) {
        String[] types = new String[]{"java.lang.String", "com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener", "boolean"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "addRemoteUpdateListener", types, "void");
        addListener(key, listener, notifyNow);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "addRemoteUpdateListener", types, "void");
    }

    /**
     * The listener hears of each change of its key, and besides: with notifyNow at once when the
     * settings hold the key; without it of the settings there (at once, or when they first come).
     */
    private static void addListener(String key, IRemoteConfigListener listener, boolean notifyNow) {
        // A null key or listener is ignored without a word.
        if (key == null || listener == null) {
            return;
        }
        boolean present;
        synchronized (settingsLock) {
            List<IRemoteConfigListener> list = listeners.get(key);
            if (list == null) {
                // Adding the same listener twice keeps both entries, but one update still tells it
                // only once, since updateSettings collects listeners into a set.
                list = new CopyOnWriteArrayList<>();
                listeners.put(key, list);
            }
            list.add(listener);
            // Loads the saved settings before received is read, so a first call does not wrongly
            // put the listener in waiting.
            settings();
            // Example: with notifyNow and key "x" absent, no call now, only when "x" arrives.
            // Without notifyNow and saved settings, a call right away.
            present = notifyNow ? settings.has(key) : received;
            if (!notifyNow && !received) {
                // The listener is kept in the keyed list as well; the set in updateSettings stops
                // a double call when the first settings also change its key.
                waiting.add(listener);
            }
        }
        // Called outside the lock, like the calls in updateSettings.
        if (present) {
            notifyListener(listener);
        }
    }

    @Override
    public void putString(String repo, String key, String value) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putString", types, "void");
        // The value is dropped without a word when there is no context.
        Keva keva = keva(repo);
        if (keva != null) {
            keva.storeString(key, value);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putString", types, "void");
    }

    @Override
    public String getString(String repo, String key, String defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getString", types, "java.lang.String");
        Keva keva = keva(repo);
        // The default is returned both when there is no repo and when the key is missing.
        String result = keva == null ? defaultValue : keva.getString(key, defaultValue);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getString", types, "java.lang.String");
        return result;
    }

    @Override
    public void putBoolean(String repo, String key, boolean value) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "boolean"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putBoolean", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            keva.storeBoolean(key, value);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putBoolean", types, "void");
    }

    @Override
    public boolean getBoolean(String repo, String key, boolean defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "boolean"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getBoolean", types, "boolean");
        Keva keva = keva(repo);
        boolean result = keva == null ? defaultValue : keva.getBoolean(key, defaultValue);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getBoolean", types, "boolean");
        return result;
    }

    @Override
    public void putInt(String repo, String key, int value) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "int"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putInt", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            keva.storeInt(key, value);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putInt", types, "void");
    }

    @Override
    public int getInt(String repo, String key, int defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "int"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getInt", types, "int");
        Keva keva = keva(repo);
        int result = keva == null ? defaultValue : keva.getInt(key, defaultValue);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getInt", types, "int");
        return result;
    }

    @Override
    public void putLong(String repo, String key, long value) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "long"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putLong", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            keva.storeLong(key, value);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putLong", types, "void");
    }

    @Override
    public long getLong(String repo, String key, long defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "long"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getLong", types, "long");
        Keva keva = keva(repo);
        long result = keva == null ? defaultValue : keva.getLong(key, defaultValue);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getLong", types, "long");
        return result;
    }

    @Override
    public void putFloat(String repo, String key, float value) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "float"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putFloat", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            keva.storeFloat(key, value);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putFloat", types, "void");
    }

    @Override
    public float getFloat(String repo, String key, float defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "float"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getFloat", types, "float");
        Keva keva = keva(repo);
        float result = keva == null ? defaultValue : keva.getFloat(key, defaultValue);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getFloat", types, "float");
        return result;
    }

    @Override
    public void putStringSet(String repo, String key, Set<String> value) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "java.util.Set"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "putStringSet", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            keva.storeStringSet(key, value);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "putStringSet", types, "void");
    }

    @Override
    public Set<String> getStringSet(String repo, String key, Set<String> defaultValue) {
        String[] types = new String[]{"java.lang.String", "java.lang.String", "java.util.Set"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getStringSet", types, "java.util.Set");
        Keva keva = keva(repo);
        Set<String> result = keva == null ? defaultValue : keva.getStringSet(key, defaultValue);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getStringSet", types, "java.util.Set");
        return result;
    }

    @Override
    public boolean contains(String repo, String key) {
        String[] types = new String[]{"java.lang.String", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "contains", types, "boolean");
        Keva keva = keva(repo);
        // False when there is no repo.
        boolean result = keva != null && keva.contains(key);
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "contains", types, "boolean");
        return result;
    }

    @Override
    public void remove(String repo, String key) {
        String[] types = new String[]{"java.lang.String", "java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "remove", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            keva.erase(key);
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "remove", types, "void");
    }

    @Override
    public void clear(String repo) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "clear", types, "void");
        Keva keva = keva(repo);
        if (keva != null) {
            // Clearing the settings repo removes only the device copy; the settings in memory stay
            // until the next fetch.
            keva.clear();
        }
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "clear", types, "void");
    }

    @Override
    public Map<String, ?> getAll(String repo) {
        String[] types = new String[]{"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, SELF, "getAll", types, "java.util.Map");
        Keva keva = keva(repo);
        // An empty map rather than null when there is no repo.
        Map<String, ?> result = keva == null ? Collections.<String, Object>emptyMap() : keva.getAll();
        moduleApiMonitor.onApiExit(MODULE, API, SELF, "getAll", types, "java.util.Map");
        return result;
    }
}
