package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of authorising a login by QR code.
 */
public interface IQRCodeLoginCallback {

    /**
     * status: 0 when the login was confirmed, 1 when it was declined.
     */
    void authorizeSuccess(int status);

    /**
     * A declined login is not a failure; it arrives as authorizeSuccess with status 1.
     */
    void authorizeFailed(GSDKError error);
}
