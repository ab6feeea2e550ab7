package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of a channel call.
 */
public interface IResultCallback<T> {

    void onResultSuccess(T result);

    /**
     * Failure carries only the error, unlike the T-typed failures of IAccountCallback.
     */
    void onResultFailed(GSDKError error);
}
