package com.bytedance.ttgame.module.share.api.depend;

/**
 * The share settings the share library reads: the app's and the channel keys.
 */
public interface ITTShareConfig {
    /**
     * Holds the app identity and extra switches, while the channel keys come from getKeyConfig.
     */
    ITTShareAppConfig getAppConfig();

    ITTShareKeyConfig getKeyConfig();
}
