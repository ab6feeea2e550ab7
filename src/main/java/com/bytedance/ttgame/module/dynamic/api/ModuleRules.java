/*
 * Gson maps the response's code into statusCode, and the list inside its data object into
 * Modules.list as ModuleRule entries.
 */
package com.bytedance.ttgame.module.dynamic.api;

import com.google.gson.annotations.SerializedName;

import gsdk.impl.dynamic.DEFAULT.ModuleRule;

import java.util.List;

public class ModuleRules {
    @SerializedName("code")
    public int statusCode;

    @SerializedName("data")
    public Modules modules;

    public class Modules {
        @SerializedName("list")
        public List<ModuleRule> list;
    }
}
