package com.bytedance.ug.sdk.share.api.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareMonitorEvent;

import org.json.JSONObject;

import java.util.List;

/**
 * Where the share library's monitor events, app-log events and logs go.
 */
public interface IShareMonitorConfig {
    void onSDKMonitorInit(Context context, String aid, JSONObject headers, List<String> configUrls, List<String> reportUrls);

    /**
     * The event's category, metric and logExtra are null unless the sender set them.
     */
    void onSDKMonitorEvent(String aid, ShareMonitorEvent event);

    void onAppLogEvent(String event, JSONObject params);

    void onALogEvent(int level, String tag, String msg);
}
