package com.bytedance.sdk.bridge.auth.privilege;

import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONObject;

/**
 * Bridge module that answers a page's request for its privilege config.
 */
public abstract class BaseConfigBridge<K, V extends BaseConfigItem> {
    protected ConfigProvider<K, V> configProvider;

    public BaseConfigBridge(ConfigProvider<K, V> configProvider) {
        this.configProvider = configProvider;
    }

    /**
     * Subclasses answer the page through the bridge context, with the config the provider gives.
     */
    public abstract void config(IBridgeContext bridgeContext, JSONObject params);
}
