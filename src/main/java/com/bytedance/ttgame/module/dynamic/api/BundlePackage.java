/*
 * Gson maps a JSON response into these fields: a numeric code, a message, and a data object whose
 * list holds bundle entries.
 */
package com.bytedance.ttgame.module.dynamic.api;

import com.google.gson.annotations.SerializedName;

import gsdk.impl.dynamic.DEFAULT.BundleEntry;

import java.util.List;

public class BundlePackage {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public GeckoBundle data;

    public class GeckoBundle {
        @SerializedName("list")
        public List<BundleEntry> packages;
    }
}
