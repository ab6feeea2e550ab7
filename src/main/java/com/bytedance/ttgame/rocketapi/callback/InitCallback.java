package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

/**
 * SDK 初始化结果回调
 */
public interface InitCallback {
    void onSuccess(InitResult result);

    /**
     * This is called in place of onSuccess, and error tells why init failed.
     */
    void onFailed(GSDKError error);
}
