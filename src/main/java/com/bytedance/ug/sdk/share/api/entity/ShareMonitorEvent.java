package com.bytedance.ug.sdk.share.api.entity;

import org.json.JSONObject;

/**
 * One monitor event: the service, its status and optional category, metric and extra.
 */
public class ShareMonitorEvent {
    public String serviceName;
    public int status;
    public JSONObject category;
    public JSONObject metric;
    public JSONObject logExtra;

    /**
     * Only name and status are required; category, metric and logExtra stay null until set.
     */
    public ShareMonitorEvent(String serviceName, int status) {
        this.serviceName = serviceName;
        this.status = status;
    }
}
