package com.bytedance.ttgame.channel.adapter;

import com.google.gson.annotations.SerializedName;

/**
 * The channel's "account" settings as the account adapter reads them: the sign-in platforms of
 * the channel config, plus the login panel's own switches.
 */
public class AccountConfig extends com.bytedance.ttgame.channel.AccountConfig {

    /**
     * Reads false when the key is missing.
     */
    @SerializedName("login_panel_can_be_closed")
    public boolean isLogin_panel_can_be_closed;

    /**
     * Gson keeps these initial values when a key is missing, so absent switches read true.
     */
    @SerializedName("gsdk_user_info_no_db_default")
    public boolean isGsdk_user_info_no_db_default = true;

    @SerializedName("gsdk_fusion_user_no_db_default")
    public boolean isGsdk_fusion_user_no_db_default = true;

    /**
     * Reads an empty string, not null, when the key is missing.
     */
    @SerializedName("sms_channel_id")
    public String sms_channel_id = "";

    @SerializedName("is_need_show_tips_info")
    public boolean is_need_show_tips_info = true;

    @SerializedName("meta_app_id")
    public String metaAppId;

    @SerializedName("pico_app_id")
    public String picoAppId;
}
