package com.bytedance.ttgame.module.account.api;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Told when the device id needed for login is there, or why it could not be had; no UI is shown.
 */
public interface IInitDeviceIdCallbackWithoutUI {

    void onSuccess();

    /**
     * Empty by default; a failure goes unseen unless this is overridden.
     */
    default void onFailure(GSDKError gsdkError) {
    }
}
