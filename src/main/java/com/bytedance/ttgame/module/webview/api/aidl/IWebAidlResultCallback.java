package com.bytedance.ttgame.module.webview.api.aidl;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Answer of an asynchronous command, by command name.
 */
public interface IWebAidlResultCallback {
    /**
     * The result of the command with this name.
     */
    void onResult(String name, Object result);

    /**
     * The command with this name failed with this error.
     */
    void onError(String name, GSDKError error);
}
