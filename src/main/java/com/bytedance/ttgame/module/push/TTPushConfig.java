/*
 * Gson maps a JSON push configuration object onto the public fields of TTPushConfig, one field per
 * serialized key. Each key covers one setting: whether push is on, channel and app labels, a block
 * list, domestic and overseas hosts, red badge display settings, permission prompting, and
 * foreground push. A key that is absent leaves its field at the Java default, or at the
 * initializer for the two fields that have one. toString renders the values for logging.
 */
package com.bytedance.ttgame.module.push;

import com.google.gson.annotations.SerializedName;

public class TTPushConfig {

    @SerializedName("enable")
    public boolean enable;

    @SerializedName("push_channel_id")
    public String pushChannelId;

    @SerializedName("push_channel_name")
    public String pushChannelName;

    @SerializedName("push_app_name")
    public String pushAppName;

    @SerializedName("push_black_list")
    public String pushBlackList;

    @SerializedName("app_domestic_host")
    public String appDomesticHost;

    @SerializedName("app_oversea_host")
    public String appOverseaHost;

    @SerializedName("red_badge_show")
    public boolean redBadgeShow;

    @SerializedName("red_max_show_times")
    public int redMaxShowTimes;

    @SerializedName("red_show_strategy")
    public String redShowStrategy;

    /**
     * Gson builds this class through its no-argument constructor, so the initializer runs first.
     * The field stays true unless the JSON sets it.
     */
    @SerializedName("auto_request_permission")
    public boolean autoRequestPermission = true;

    /**
     * Like autoRequestPermission, this field defaults to true when "enable_foreground_push" is
     * missing from the JSON.
     */
    @SerializedName("enable_foreground_push")
    public boolean enableForegroundPush = true;

    @Override
    public String toString() {
        return "TTPushConfig{" +
                "enable=" + enable +
                ", pushChannelId='" + pushChannelId + '\'' +
                ", pushChannelName='" + pushChannelName + '\'' +
                ", pushAppName='" + pushAppName + '\'' +
                ", pushBlackList='" + pushBlackList + '\'' +
                ", appOverseaHost='" + appOverseaHost + '\'' +
                ", redBadgeShow=" + redBadgeShow +
                ", redMaxShowTimes=" + redMaxShowTimes +
                ", redShowStrategy='" + redShowStrategy + '\'' +
                ", autoRequestPermission='" + autoRequestPermission + '\'' +
                ", enableForegroundPush='" + enableForegroundPush + '\'' +
                '}';
    }
}
