package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Sends the account switch events of the toutiao account module to AppLog.
 */
public interface IAppLogTransfer extends IModuleApi {

    void sendSwitchLoginBegin();

    /**
     * hasSession tells whether a session was found by the switch check.
     */
    void sendSwitchLoginCheckResult(boolean hasSession);
}
