/*
 * React Native configuration fields that Gson fills from the JSON keys named in each
 * SerializedName annotation; missing keys keep Java defaults of 0, null or false.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.google.gson.annotations.SerializedName;

public class RnConfig {
    @SerializedName("bundle_mode")
    public int bundleMode;
    @SerializedName("module_name")
    public String moduleName;
    @SerializedName("invite_on")
    public boolean invite_on;
    @SerializedName("loading_init")
    public int loading_init;
    @SerializedName("pre_fetch_off")
    public boolean pre_fetch_off;
    @SerializedName("old_version")
    public boolean old_version;
}
