/*
 * Base type for lifecycle plugins: init, start, stop and destroy each record the matching
 * PluginState returned by getState. An override that skips the super call leaves the state
 * unchanged.
 */
package com.bytedance.platform.godzilla.plugin;

import android.app.Application;

/**
 * 修复器接口
 *
 */
public abstract class BasePlugin {
    /**
     * Null until init first runs.
     */
    private PluginState state;

    public void init(Application application) {
        state = PluginState.INITIALIZED;
    }

    public void start() {
        state = PluginState.STARTED;
    }

    public void stop() {
        state = PluginState.STOPPED;
    }

    public void destroy() {
        state = PluginState.DESTROYED;
    }

    /**
     * 启动时机，默认为 {@link PluginStartType#IMMEDIATE}
     */
    public PluginStartType startType() {
        return PluginStartType.IMMEDIATE;
    }

    public abstract String getName();

    public final PluginState getState() {
        return state;
    }
}
