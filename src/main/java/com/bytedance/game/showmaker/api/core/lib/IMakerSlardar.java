/*
 * Monitoring hook: init plus reporting named events with metric, category and extra JSON.
 */
package com.bytedance.game.showmaker.api.core.lib;

import org.json.JSONObject;

public interface IMakerSlardar {
    void init();

    void monitorEvent(String eventName, JSONObject metricsJson, JSONObject categoryJson, JSONObject extraJson);
}
