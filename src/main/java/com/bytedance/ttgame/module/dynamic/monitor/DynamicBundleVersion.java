/*
 * Gson-mapped holder pairing a bundle version with its minimum SDK version.
 */
package com.bytedance.ttgame.module.dynamic.monitor;

import com.google.gson.annotations.SerializedName;

public class DynamicBundleVersion {
    @SerializedName("version")
    public String version;
    @SerializedName("min_sdk_version")
    public String sdk_version;
}
