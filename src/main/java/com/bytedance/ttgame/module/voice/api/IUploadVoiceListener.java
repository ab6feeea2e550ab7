/*
 * Receives an upload's outcome: the new vid, or a GSDKError.
 */
package com.bytedance.ttgame.module.voice.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IUploadVoiceListener {
    void onUploadSuccess(String vid);

    void onError(GSDKError gsdkError);
}
