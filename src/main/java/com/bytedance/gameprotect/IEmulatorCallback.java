package com.bytedance.gameprotect;

/**
 * Answer of GameProtect.isEmulator: exactly one method is called.
 */
public interface IEmulatorCallback {
    /**
     * type names the build property that showed the emulator, "" on a device.
     */
    void OnSuccess(boolean isEmulator, String type);

    /**
     * Called on timeout or when the check throws, with the reason.
     */
    void OnFailure(String message);
}
