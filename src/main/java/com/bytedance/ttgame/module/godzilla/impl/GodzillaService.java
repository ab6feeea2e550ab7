package com.bytedance.ttgame.module.godzilla.impl;

import com.bytedance.platform.godzilla.plugin.UncaughtExceptionPlugin;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;

import java.util.ArrayList;
import java.util.List;

import gsdk.impl.main.DEFAULT.DatabaseExceptionPlugin;
import timber.log.Timber;

/**
 * Puts an uncaught exception handler in front of the current one: each started plugin may consume
 * the exception; the first that does ends it, otherwise it goes on to the previous handler.
 */
public class GodzillaService implements IGodzillaService {
    private static final String TAG = "GodzillaService";
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    private final List<UncaughtExceptionPlugin> plugins = new ArrayList<>();
    private boolean started;

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        UncaughtExceptionPlugin database = new DatabaseExceptionPlugin(null);
        database.start();
        plugins.add(database);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            for (UncaughtExceptionPlugin plugin : plugins) {
                try {
                    if (plugin.consumeUncaughtException(thread, throwable)) {
                        Timber.tag(TAG).w("%s consumed %s", plugin.getName(), throwable.toString());
                        return;
                    }
                } catch (Throwable t) {
                    Timber.tag(TAG).w(t, "plugin %s failed", plugin.getName());
                }
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
