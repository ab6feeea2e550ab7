/*
 * Caches fetched config items in one process-wide concurrent map that ConfigPrivilegeService reads
 * by URL; subclasses supply the request.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.ConfigProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @description: 缓存从配置中心获取的配置项
 */
public abstract class ConfigItemStore extends ConfigProvider<String, ConfigItem> {
    public final static Map<String, ConfigItem> configItems = new ConcurrentHashMap<>();

    @Override
    protected void saveConfig(String key, ConfigItem value) {
        configItems.put(key, value);
    }
}
