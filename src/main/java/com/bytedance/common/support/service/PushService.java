/*
 * Declares a contract for reading push settings and a sync timestamp, injecting a configuration,
 * and registering a Runnable through runAfterInit.
 */
package com.bytedance.common.support.service;

import com.bytedance.common.model.PushConfiguration;

public interface PushService {
    long getSyncTimestamp();

    boolean isPushEnabled();

    PushConfiguration getPushCommonConfiguration();

    boolean hasInjectedConfiguration();

    void injectConfiguration(PushConfiguration configuration);

    void runAfterInit(Runnable runnable);

}
