package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.runtime.ConfigManager;

/**
 * Where the crash library's parts find the context and the configuration.
 */
public final class NpthBus {

    /**
     * One configuration per process, made when the class loads; Npth.getConfigManager returns this
     * same one.
     */
    private static final ConfigManager sConfigManager = new ConfigManager();

    private NpthBus() {
    }

    public static Context getApplicationContext() {
        return Global.getContext();
    }

    public static ConfigManager getConfigManager() {
        return sConfigManager;
    }
}
