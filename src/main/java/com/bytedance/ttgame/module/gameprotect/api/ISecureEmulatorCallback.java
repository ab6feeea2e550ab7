/*
 * Callback that receives an emulator-check result with its type, or a GSDKError on failure.
 */
package com.bytedance.ttgame.module.gameprotect.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ISecureEmulatorCallback {
    void OnSuccess(boolean bEmulator, String Type);

    void OnFailed(GSDKError error);

}
