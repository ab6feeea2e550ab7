package com.bytedance.ttgame.channel.pay.entity;

import com.bytedance.ttgame.rocketapi.pay.Data;
import com.google.gson.annotations.SerializedName;

/**
 * The server's goods list answer in plain text.
 */
public class RocketGoodsResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("message")
    private String msg;

    @SerializedName("data")
    private Data rocketGoods;

    /**
     * Gson fills the fields by their serialized names. This constructor is for building an answer
     * in code.
     */
    public RocketGoodsResponse(int code, String msg, Data rocketGoods) {
        this.code = code;
        this.msg = msg;
        this.rocketGoods = rocketGoods;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getRocketGoods() {
        return rocketGoods;
    }

    /**
     * The goods are the only field that can change after construction; code and msg stay as they
     * were set.
     */
    public void setRocketGoods(Data rocketGoods) {
        this.rocketGoods = rocketGoods;
    }

    @Override
    public String toString() {
        return "RocketGoodsResponse{code=" + code + ", msg=" + msg + ", rocketGoods=" + rocketGoods + "}";
    }
}
