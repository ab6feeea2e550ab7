package com.bytedance.bdlocation.event;

import org.json.JSONObject;

/**
 * Stand-in for the location library's event sink (not rebuilt here).
 */
public interface IEventManager {
    void onEventV3(String event, JSONObject params);
}
