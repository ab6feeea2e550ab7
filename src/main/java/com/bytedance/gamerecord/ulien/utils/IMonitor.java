/*
 * Declares a monitoring contract: an init call with app id, channel and common parameters, plus
 * two calls that report JSON logs or service events.
 */
package com.bytedance.gamerecord.ulien.utils;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface IMonitor {
    public void init(Context context, String aid, String channel, Map<String, Object> commonParams);
    public void monitorCommonLog(String topic, JSONObject log);
    public void monitorEvent(String service, JSONObject categories, JSONObject metric, JSONObject extra);
}
