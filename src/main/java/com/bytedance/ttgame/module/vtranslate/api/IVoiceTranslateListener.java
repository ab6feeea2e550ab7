/*
 * Callback that receives either a translated result string or a GSDKError.
 */
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IVoiceTranslateListener {
    void onSuccess(String result);

    void onFail(GSDKError error);
}
