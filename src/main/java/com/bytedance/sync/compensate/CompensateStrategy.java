/*
 * Contract for one compensation mode that CompensateManager starts, updates, switches to polling,
 * and destroys.
 */
package com.bytedance.sync.compensate;

import com.bytedance.sync.settings.Settings;

interface CompensateStrategy {
    void onSettingsUpdate(Settings s);

    void switchToPoll();

    void start(Settings s, boolean enoughHeartbeat);

    void destroy();
}
