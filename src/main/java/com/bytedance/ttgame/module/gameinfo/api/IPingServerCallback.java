package com.bytedance.ttgame.module.gameinfo.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Called once per pinged server; finished is true on the last call.
 */
public interface IPingServerCallback {
    /**
     * When error is set for this server, its time is -1 rather than a delay.
     */
    void onUpdatePing(ServerInfo serverInfo, GSDKError error, boolean finished);
}
