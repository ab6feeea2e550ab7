package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

/**
 * Result of releasing a guest account.
 */
public class ReleaseResult {
    /**
     * The only field; success is told by this error alone.
     */
    public GSDKError gsdkError;
}
