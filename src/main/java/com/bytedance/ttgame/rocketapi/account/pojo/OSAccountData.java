package com.bytedance.ttgame.rocketapi.account.pojo;

import com.bytedance.ttgame.base.GSDKError;

/**
 * The accounts the user has on each OS.
 */
public class OSAccountData {
    /**
     * This holds the error of the query that filled the data.
     */
    public GSDKError gsdkError;
}
