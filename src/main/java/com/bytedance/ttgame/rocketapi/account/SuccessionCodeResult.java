package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of creating, querying or changing a succession code.
 */
public class SuccessionCodeResult {
    /**
     * Has no field for a code, only the error.
     */
    public GSDKError gsdkError;
}
