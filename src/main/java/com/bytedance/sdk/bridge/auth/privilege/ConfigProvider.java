package com.bytedance.sdk.bridge.auth.privilege;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the privilege config of a key: from memory when it was fetched before, else it is
 * requested and the callback gets it (or null) once the request ends.
 */
public abstract class ConfigProvider<K, V extends BaseConfigItem> {
    /**
     * A ConcurrentHashMap takes no null key or value, so getConfig needs a non-null key.
     */
    private final Map<K, V> cache = new ConcurrentHashMap<>();

    /**
     * The known config, or null while it is being requested.
     */
    public V getConfig(K key, Map<String, String> request, ResultCallback<K, V> callback) {
        V value = cache.get(key);
        if (value != null) {
            return value;
        }
        // The callback is bound to this key and provider; one callback reused for two requests
        // stores under the later key.
        callback.key = key;
        callback.provider = this;
        requestConfig(request, callback);
        return null;
    }

    protected abstract void saveConfig(K key, V value);

    protected abstract void requestConfig(Map<String, String> request, ResultCallback<K, V> callback);

    /**
     * Hears the end of a request; a config received is kept for its key.
     */
    public static class ResultCallback<K, V extends BaseConfigItem> {
        private K key;
        private ConfigProvider<K, V> provider;

        public void doResult(V result) {
            // A null result is not cached, so the next getConfig for the key requests it again.
            if (result != null && key != null && provider != null) {
                provider.cache.put(key, result);
                provider.saveConfig(key, result);
            }
        }
    }
}
