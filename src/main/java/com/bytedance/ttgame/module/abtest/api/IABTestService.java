package com.bytedance.ttgame.module.abtest.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Client A/B experiments: a registered experiment answers with the server's value for its key,
 * or with its default value until the server gives one.
 */
public interface IABTestService extends IModuleApi {

    /**
     * Registering a key again replaces its default. In ABTestService, a null key or null default
     * registers nothing.
     */
    void registerExperiment(String key, String description, String owner, String defaultValue, boolean isBindUser);

    /**
     * Same as above, for an experiment not bound to the user.
     */
    void registerExperiment(String key, String description, String owner, String defaultValue);

    /**
     * The server's value for key, else the registered default, else null.
     */
    String getExperimentValue(String key);
}
