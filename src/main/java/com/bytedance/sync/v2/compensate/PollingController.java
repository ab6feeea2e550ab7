/*
 * Polling contract that also takes network callbacks. It is started with settings and socket
 * state, then receives settings updates, interval resets, a switch-to-poll request and destroy.
 */
package com.bytedance.sync.v2.compensate;

import com.bytedance.sync.settings.SyncSettings;
import com.bytedance.sync.v2.net.SyncNetwork.NetCallback;
import com.bytedance.sync.v2.protocal.SyncProtocolMessage;

interface PollingController extends NetCallback {
    void start(SyncSettings settings, boolean isSocketConnected);

    void onSettingsUpdate(SyncSettings settings);

    void destroy();

    void switchToPoll();

    void resetPollingInterval(SyncProtocolMessage syncProtocolMessage);
}
