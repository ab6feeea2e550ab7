/*
 * Reports the outcome of a send by mid with a GSDKError, and delivers received CloudGameMessage
 * objects.
 */
package com.bytedance.ttgame.module.cloudgame.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ICloudGameMessageListener {
    void onSendResult(GSDKError gsdkError, String mid);

    void onReceive(CloudGameMessage message);
}
