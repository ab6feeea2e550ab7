package com.bytedance.ttgame.module.share.api.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * The "share" entry of the SDK config: channel keys by channel name, panel id, app id and the
 * Facebook timeout.
 */
public class TTShareConfig {
    /**
     * Keyed by the channel names of TTShareItemType.
     */
    @SerializedName("keys")
    public JsonObject keys;

    @SerializedName("panelId")
    public String panelId;

    @SerializedName("appId")
    public String appId;

    /**
     * Zero when the entry has no fbTimeout, since Gson leaves a missing int at its default.
     */
    @SerializedName("fbTimeout")
    public int fbTimeout;

    @Override
    public String toString() {
        return "TTShareConfig{keys=" + keys + ", panelId='" + panelId + "', appId='" + appId
                + "', fbTimeout=" + fbTimeout + "}";
    }
}
