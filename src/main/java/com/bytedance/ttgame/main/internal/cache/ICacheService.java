package com.bytedance.ttgame.main.internal.cache;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * Two stores: the remote settings that the SDK server sends (read with the opt methods, keyed by
 * settings name), and a local key-value store split into named repos.
 */
@InternalApi
public interface ICacheService extends IModuleApi {

    // Remote settings

    JSONObject optJsonObject(String key);

    JSONArray optJsonArray(String key);

    String optString(String key);

    String optString(String key, String defaultValue);

    boolean optBoolean(String key, boolean defaultValue);

    int optInt(String key, int defaultValue);

    double optDouble(String key, double defaultValue);

    /**
     * Looks only in the remote settings. contains(repo, key) below looks in the local store.
     */
    boolean contains(String key);

    /**
     * Without notifyNow, the listener is not told about a value the settings already hold. See the
     * overload below.
     */
    void addRemoteUpdateListener(String key, IRemoteConfigListener listener);

    /**
     * With notifyNow the listener is also told at once when the settings already hold the key.
     */
    void addRemoteUpdateListener(String key, IRemoteConfigListener listener, boolean notifyNow);

    // Local store

    void putString(String repo, String key, String value);

    String getString(String repo, String key, String defaultValue);

    void putBoolean(String repo, String key, boolean value);

    boolean getBoolean(String repo, String key, boolean defaultValue);

    void putInt(String repo, String key, int value);

    int getInt(String repo, String key, int defaultValue);

    void putLong(String repo, String key, long value);

    long getLong(String repo, String key, long defaultValue);

    void putFloat(String repo, String key, float value);

    float getFloat(String repo, String key, float defaultValue);

    void putStringSet(String repo, String key, Set<String> value);

    Set<String> getStringSet(String repo, String key, Set<String> defaultValue);

    /**
     * Looks in the local store, unlike contains(key), which looks in the remote settings.
     */
    boolean contains(String repo, String key);

    void remove(String repo, String key);

    /**
     * Empties the whole repo. Use remove for a single key.
     */
    void clear(String repo);

    /**
     * Every key of the repo with its stored value, whatever type the value has.
     */
    Map<String, ?> getAll(String repo);
}
