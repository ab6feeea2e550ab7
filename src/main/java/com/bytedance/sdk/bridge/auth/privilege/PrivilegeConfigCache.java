/*
 * Caches configs that subclasses fetch, keyed by the request parameter values joined with
 * underscores. A cached entry younger than the TTL is passed to onConfigLoaded and returned. A
 * missing or stale entry instead fills the callback with the key, target and cache, starts
 * requestConfig, and returns null. When the subclass later calls doResult, the config is stamped
 * with the current time, stored, and passed to onConfigLoaded in the same way. At most 16 entries
 * are kept.
 */
package com.bytedance.sdk.bridge.auth.privilege;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PrivilegeConfigCache<T, B extends PrivilegeConfig> {

    /**
     * Ten minutes: 1000 * 60 * 10 = 600000 ms.
     */
    private static final long DEFAULT_TTL_MS = 1000 * 60 * 10;

    protected final long ttlMillis;
    protected final Map<String, B> configs = new LruMap<>(16, 16);

    public PrivilegeConfigCache() {
        this.ttlMillis = DEFAULT_TTL_MS;
    }

    public PrivilegeConfigCache(long ttl) {
        // A negative TTL falls back to the default. A TTL of zero makes every entry stale, because
        // the elapsed time is never below 0.
        if (ttl >= 0) {
            this.ttlMillis = ttl;
        } else {
            this.ttlMillis = DEFAULT_TTL_MS;
        }
    }

    /**
     * For example, values a and b give "a_b". The order follows the iteration order of
     * params.values(), and empty params give a null key.
     */
    protected String joinKeys(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String param : params.values()) {
            stringBuilder.append(param).append("_");
        }
        if (params.size() > 0) {
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }
        return null;
    }

    public B getConfig(T target, Map<String, String> params, ConfigCallback<T, B> callback) {
        String key = joinKeys(params);
        B config = configs.get(key);
        if (config != null && System.currentTimeMillis() - config.timestamp < ttlMillis) {
            onConfigLoaded(target, config);
            return config;
        } else {
            callback.cacheKey = key;
            callback.target = target;
            callback.cache = this;
            requestConfig(params, callback);
            return null;
        }
    }

    private void putConfig(String key, T target, B config) {
        configs.put(key, config);
        onConfigLoaded(target, config);
    }

    protected abstract void onConfigLoaded(T target, B config);

    protected abstract void requestConfig(Map<String, String> params, ConfigCallback<T, B> callback);
    

    public static class ConfigCallback<T, B extends PrivilegeConfig> {
        private PrivilegeConfigCache<T, B> cache;
        private T target;
        private String cacheKey;

        public void doResult(B config) {
            // A null config is dropped, so that request leaves the cache unchanged.
            if (config != null) {
                config.timestamp = System.currentTimeMillis();
                this.cache.putConfig(cacheKey, target, config);
            }
        }
    }

    private static class LruMap<K, V> extends LinkedHashMap<K, V> {

        final int maxSize;

        public LruMap(int maxSize, int initialCapacity) {
            this(maxSize, initialCapacity, false);
        }

        public LruMap(int maxSize, int initialCapacity, boolean accessOrder) {
            // Access order is true, so each get moves its entry to the end, and removeEldestEntry
            // drops the least recently used entry once the size exceeds maxSize.
            super(initialCapacity, 0.75f, true);
            this.maxSize = maxSize;
            if (maxSize <= 0) {
                throw new IllegalArgumentException("maxSize <= 0");
            }
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > maxSize;
        }
    }
}
