package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.account.toutiao.account.api.TTUserInfo;

/**
 * Result of a login panel or account screen: the error (code 0 on success), the user and, for
 * user center operations, the operation type.
 */
public class TTUserInfoResult {
    /**
     * Null counts as failure in TTAccountService; only code 0 is success.
     */
    public GSDKError gsdkError;
    public TTUserInfo data;
    /**
     * Zero unless set.
     */
    public int operationType;
}
