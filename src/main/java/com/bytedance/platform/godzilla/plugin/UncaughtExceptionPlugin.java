package com.bytedance.platform.godzilla.plugin;

import com.bytedance.platform.godzilla.common.UncaughtExceptionConsumer;

/**
 * A plugin that may consume an uncaught exception before it crashes the app. It starts once the
 * exception handler is registered.
 */
public abstract class UncaughtExceptionPlugin extends BasePlugin implements UncaughtExceptionConsumer {

    @Override
    public PluginStartType startType() {
        return PluginStartType.REGISTER_EXCEPTION;
    }

    /**
     * Whether this plugin is on by default.
     */
    public boolean shouldEnableOpt() {
        return false;
    }
}
