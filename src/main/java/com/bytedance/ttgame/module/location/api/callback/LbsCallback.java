/*
 * Callback that receives either a typed success result or a GSDKError.
 */
package com.bytedance.ttgame.module.location.api.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface LbsCallback<T> {
    void onSuccess(T result);
    void onFailed(GSDKError result);
}
