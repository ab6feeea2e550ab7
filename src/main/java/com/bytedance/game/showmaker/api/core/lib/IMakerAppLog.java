/*
 * Event-reporting hook: init plus two ways to send named events with JSON parameters.
 */
package com.bytedance.game.showmaker.api.core.lib;

import org.json.JSONObject;

public interface IMakerAppLog {
    void init();
    void sendLogV3(String event, JSONObject params);
    void sendLogV1(String event, JSONObject params);
}
