package com.bytedance.ttgame.module.loccom.api.callback;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Answer of a location request: exactly one of the two methods is called.
 */
public interface LocationCallback<T> {
    /**
     * Called with the data of a request that succeeded.
     */
    void onSuccess(T data);

    /**
     * Called instead of onSuccess when the request fails. The error holds the code and the
     * message.
     */
    void onFailed(GSDKError error);
}
