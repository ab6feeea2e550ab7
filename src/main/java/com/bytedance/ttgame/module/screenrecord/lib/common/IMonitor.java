package com.bytedance.ttgame.module.screenrecord.lib.common;

import org.json.JSONObject;

/**
 * Receives the replay SDK's monitor events: a service name with category, metric and extra JSON.
 */
public interface IMonitor {
    /**
     * Java marks none of the three objects as non-null, so implementations should allow null.
     */
    void monitorEvent(String service, JSONObject category, JSONObject metric, JSONObject extra);
}
