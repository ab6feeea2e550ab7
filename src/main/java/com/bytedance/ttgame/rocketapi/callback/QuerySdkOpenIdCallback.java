package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Receives the SDK open id of a user, or the error.
 */
public interface QuerySdkOpenIdCallback {

    void onSuccess(String sdkOpenId);

    /**
     * This is called instead of onSuccess, and no open id comes with it.
     */
    void onFailed(GSDKError error);
}
