/*
 * Callback contract that receives a named event with its category, metric and extra JSON payloads.
 */
package com.bytedance.game.geditor.api;

import org.json.JSONObject;

public interface EventTrackerListener {
    void onEvent(String event, JSONObject category, JSONObject metric, JSONObject extra);
}
