/*
 * Passes an app log event name and its JSON params on to ShareConfig's onAppLogEvent.
 */
package com.bytedance.ug.sdk.share.impl.utils;

import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

import org.json.JSONObject;

public class EventUtils {
    public static void onEventV3(String eventName, JSONObject params) {
        ShareConfig.getInstance().onAppLogEvent(eventName, params);
    }
}
