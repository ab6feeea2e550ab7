package com.bytedance.ttgame.channel.pay.entity;

import com.bytedance.ttgame.rocketapi.pay.DataWeb;
import com.google.gson.annotations.SerializedName;

/**
 * The goods list answer of a channel's goods detail path.
 */
public class RocketGoodsWebResponse {
    /**
     * There is no isSuccess here, so callers must read code themselves.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String msg;

    /**
     * Parsed as DataWeb, unlike the Data of RocketGoodsResponse, so the two answers cannot share a
     * goods type.
     */
    @SerializedName("data")
    private DataWeb rocketGoods;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataWeb getRocketGoods() {
        return rocketGoods;
    }

    @Override
    public String toString() {
        return "RocketGoodsWebResponse{code=" + code + ", msg=" + msg + ", rocketGoods=" + rocketGoods + "}";
    }
}
