package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Answer of the emulator check: the verdict, or the error when the check failed.
 */
public class EmulatorResult {
    public boolean isEmulator;
    // Brand of the emulator found, if any.
    public String emulatorBrand;
    /**
     * Fields start as false and null. With an error set, isEmulator is not a verdict.
     */
    public GSDKError gsdkError;
}
