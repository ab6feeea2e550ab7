package com.bytedance.ttgame.module.share.api.depend;

import org.json.JSONObject;

/**
 * The channel keys, by channel name.
 */
public interface ITTShareKeyConfig {
    /**
     * Each channel name maps to that channel's keys.
     */
    JSONObject getKeys();
}
