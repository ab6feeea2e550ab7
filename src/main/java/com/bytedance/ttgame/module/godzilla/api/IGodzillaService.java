package com.bytedance.ttgame.module.godzilla.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Crash protection: once started, known harmless uncaught exceptions are consumed instead of
 * crashing the app.
 */
public interface IGodzillaService extends IModuleApi {
    /**
     * GodzillaService ignores repeated calls; only the first installs its handler.
     */
    void start();
}
