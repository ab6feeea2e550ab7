package com.bytedance.ug.sdk.share.impl.event;

import com.bytedance.ug.sdk.share.api.entity.ShareMonitorEvent;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times of panel steps, sent to the app's monitor.
 */
public class ShareEventMonitor {
    /** When the last panel click came, in milliseconds. */
    public static long mPanelClickTime;

    /**
     * status is passed through as the event's status; duration goes into the event's metric.
     */
    public static void monitorPanelClick(int status, long duration) {
        ShareMonitorEvent event = new ShareMonitorEvent("ug_sdk_share_panel_click", status);
        try {
            // put throws only for a null name, which cannot happen here, so the exception is
            // ignored.
            event.metric = new JSONObject().put("duration", duration);
        } catch (JSONException ignored) {
        }
        ShareConfig.getInstance().onSDKMonitorEvent(event);
    }
}
