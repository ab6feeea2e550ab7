/*
 * Single-method callback that hands a GSDKError to the implementer when an error code arrives.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IConfigListener {
    /**
     * 错误码回调
     */
    void onReceiveErrorCode(GSDKError error);
}
