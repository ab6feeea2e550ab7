/*
 * Holds a channel payment outcome that starts with -1 codes, an empty message and a new
 * RocketPayResult, so none of its fields starts as null.
 */
package com.bytedance.ttgame.channelapi;

import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

public class ChannelPayResult {
    public RocketPayResult rocketPayResult;
    public int code;
    public int detailCode;
    public String message;
    public ChannelPayResult(){
        rocketPayResult = new RocketPayResult();
        code = -1;
        detailCode = -1;
        message = "";
    }
}
