package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Told when the device id needed for login is there; failures are shown to the user, who may
 * retry or close the panel.
 */
public interface IInitDeviceIdCallbackWithUI {

    void onSuccess();

    /**
     * Empty by default, so an implementer may leave failures unhandled.
     */
    default void onFailure(GSDKError gsdkError) {
    }

    default void onPanelClosedByUser() {
    }
}
