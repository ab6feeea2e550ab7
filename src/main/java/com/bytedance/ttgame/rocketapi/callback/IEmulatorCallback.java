package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 模拟器检测回调
 */
public interface IEmulatorCallback<T> {
    /**
     * T carries the emulator verdict, and its type is chosen by whoever implements this.
     */
    void onSuccess(T isEmulator, String emulatorBrand);

    void onFailed(GSDKError gsdkError);
}
