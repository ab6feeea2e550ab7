package com.bytedance.ttgame.main.internal;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Answer of the headset check: whether a headset is plugged in, or the error when the check
 * failed.
 */
public class HeadsetPluggedResult {
    public boolean isPlugged;
    /**
     * Fields start as false and null. With an error set, isPlugged is not an answer.
     */
    public GSDKError gsdkError;
}
