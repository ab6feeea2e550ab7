/*
 * Settings object read by Gson. Each field binds to the JSON key named in its SerializedName, and
 * keys missing from the JSON leave false, 0 or null.
 */
package com.bytedance.ttgame.module.rn.utils;

import com.google.gson.annotations.SerializedName;

public class GumihoConfig {

    @SerializedName("old_version")
    public boolean old_version;

    @SerializedName("invite_on")
    public boolean invite_on;

    @SerializedName("pre_fetch_off")
    public boolean pre_fetch_off;

    @SerializedName("bundle_mode")
    public int bundleMode;

    @SerializedName("loading_init")
    public int loading_init;

    @SerializedName("module_name")
    public String moduleName;
}
