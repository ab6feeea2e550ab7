/*
 * Stand-in for the Keva key-value store (com.bytedance.keva.Keva), outside code: named repos kept
 * in the application's SharedPreferences file "keva_<repo>", with change listeners.
 */
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Keva {

    /**
     * Told after a key of the repo was written or erased; key is null after a clear.
     */
    public interface OnChangeListener {
        void onValueChanged(Keva repo, String key);
    }

    private static final Map<String, Keva> sRepos = new HashMap<>();

    private final SharedPreferences mPrefs;

    /**
     * Keeps the wrappers alive: SharedPreferences holds its listeners only weakly.
     */
    private final Map<OnChangeListener, SharedPreferences.OnSharedPreferenceChangeListener> mListeners =
            new HashMap<>();

    private Keva(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static Keva getRepo(String name) {
        synchronized (sRepos) {
            Keva repo = sRepos.get(name);
            if (repo == null) {
                repo = new Keva(appContext().getSharedPreferences("keva_" + name, Context.MODE_PRIVATE));
                sRepos.put(name, repo);
            }
            return repo;
        }
    }

    public void registerChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper =
                (prefs, key) -> listener.onValueChanged(this, key);
        synchronized (mListeners) {
            mListeners.put(listener, wrapper);
        }
        mPrefs.registerOnSharedPreferenceChangeListener(wrapper);
    }

    public void unRegisterChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper;
        synchronized (mListeners) {
            wrapper = mListeners.remove(listener);
        }
        if (wrapper != null) {
            mPrefs.unregisterOnSharedPreferenceChangeListener(wrapper);
        }
    }

    public void storeString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void storeInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public void storeLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public void storeFloat(String key, float value) {
        mPrefs.edit().putFloat(key, value).apply();
    }

    public void storeBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void storeStringSet(String key, Set<String> value) {
        mPrefs.edit().putStringSet(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return mPrefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return mPrefs.getStringSet(key, defValue);
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    public void erase(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public void clear() {
        mPrefs.edit().clear().apply();
    }

    /**
     * The application of this process, as the framework's activity thread knows it.
     */
    private static Context appContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Keva: no application context", e);
        }
        throw new IllegalStateException("Keva: no application context");
    }
}
