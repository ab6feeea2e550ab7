/*
 * Holds a friend-chain query's error status and its channel data as JSON. toString prints both,
 * using the error's and the JSONObject's own string forms.
 */
package com.bytedance.ttgame.module.friendchain.api;

import com.bytedance.ttgame.base.GSDKError;

import org.json.JSONObject;

public class FriendChainInfoResult {
    public GSDKError gsdkError;

    /**
     * 用于返回渠道信息，json格式
     */
    public JSONObject data;

    @Override
    public String toString() {
        return "FriendChainInfoResult{" +
                "gsdkError=" + gsdkError +
                ", data=" + data + '}';

    }
}
