/*
 * Stores the emulator check result in the shared MediaUploadService.mIsEmulator flag. A failure
 * leaves the flag unchanged.
 */
package com.bytedance.ttgame.module.mediaupload

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback

class EmulatorCheckCallback : ISecureEmulatorCallback {
    override fun OnSuccess(value: Boolean, errCode: String?) {
        MediaUploadService.mIsEmulator = value
    }

    override fun OnFailed(error: GSDKError) {
    }
}
