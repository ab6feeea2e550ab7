package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of authorising a login by QR code.
 */
public interface IQRCodeLoginCallback {

    void authorizeSuccess();

    void authorizeFailed(GSDKError error);
}
