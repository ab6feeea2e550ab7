package com.bytedance.ttgame.rocketapi.account.internal;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the device may log in as a visitor, and the account its visitor is bound to.
 */
public class VisitorStatusInfo {
    /**
     * Each field is filled by Gson from the JSON key in its annotation, so the key must match what
     * the server sends.
     */
    @SerializedName("allow_visitor_login")
    public boolean allowVisitorLogin;
    @SerializedName("bind_status")
    public boolean bindStatus;
    @SerializedName("bind_type")
    public int bindType;
    @SerializedName("bind_user_id")
    public String bindUserId;
    @SerializedName("bind_error_message")
    public String bindErrorMessage;
}
