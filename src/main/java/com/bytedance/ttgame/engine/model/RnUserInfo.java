/*
 * Plain holder of four public string fields, with no behaviour.
 */
package com.bytedance.ttgame.engine.model;

// 用户信息
public class RnUserInfo {
    public String sdk_open_id;
    public String access_token;
    public String channelOp;
    public String channel;
}
